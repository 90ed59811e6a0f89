package com.adventnet.snmp.snmp2;

/**
 * Tells whether the running Java has a class or method, for features newer JDKs added.
 */
class ReflectClass
{
	static boolean isMethodPresentInClass(String className, String methodName)
	{
		try
		{
			// getMethods lists public methods only, inherited ones included. Any failure, such as
			// a missing class, gives false.
			java.lang.reflect.Method[] m = Class.forName(className).getMethods();
			for (int i = 0; i < m.length; i++)
				if (m[i].getName().equals(methodName))
					return true;
		}
		catch (Throwable e)
		{
		}
		return false;
	}
}
