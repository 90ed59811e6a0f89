/*
 * Static helpers for a management agent. The print methods are gated by the shared DEBUG switch
 * and debugLevel. debugPrintHigh, debugPrintMedium and debugPrintLow send their message to the
 * shared AgentErrorListener when one is registered, and to the console otherwise. The other
 * helpers read console input, redirect System.out and System.err to files, convert and compare
 * dotted or colon-separated OID arrays, sort OID vectors, split 64-bit values into two 32-bit
 * halves and convert hex mask strings. State lives in static fields, so setDebug, setDebugLevel,
 * setAgentErrorListener and the first setupStdOutErr call affect every later caller in the JVM.
 */
package com.adventnet.utils.agent;

import com.adventnet.utilities.logging.Log;
import com.adventnet.utilities.logging.LogFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class has Utility functions
 *
 */
public class utils
{
  /**
   * Each construction fetches the shared SNMP logger again through createLogger; the static
   * methods need no instance.
   */
  public utils()
  {
	createLogger();
  }

/**
 * Set by the first three-argument setupStdOutErr call so that later calls return without reopening
 * the files.
 */
static boolean setupStdOutErrDone = false;
/**
 * Master switch checked by every print method; while false nothing is printed or passed to the
 * listener.
 */
static boolean DEBUG = true;
/**
 * Levels 1 to 3 form an ordered scale, and each debugPrint method that accepts NON_CRITICAL also
 * accepts METHOD_TRACE and MESSAGE_TRACE.
 */
public static final int FATAL = 1;
public static final int CRITICAL = 2;
public static final int NON_CRITICAL = 3;
public static final int METHOD_TRACE = 7;
public static final int MESSAGE_TRACE = 8;
/**
 * Starts at FATAL, so by default only debugPrintHigh produces output.
 */
public static int debugLevel = FATAL;

    public static void setDebug(boolean val)
    {
        DEBUG = val;
    }
    public static boolean getDebug()
    {
        return DEBUG;
    }
    public static void setDebugLevel(int debugval)
    {
        debugLevel = debugval;
    }

    public static int getDebugLevel()
    {
        return debugLevel;
    }

    /**
     * Only the three ordinary level names are recognised, ignoring case; the trace levels cannot
     * be set this way. An unknown name returns false and leaves debugLevel unchanged, and a null
     * name throws NullPointerException.
     */
    public static boolean setDebugLevelByString(String level)
    {
        if(level.equalsIgnoreCase("FATAL"))
        {
            setDebugLevel(FATAL);
        }
        else if(level.equalsIgnoreCase("CRITICAL"))
        {
            setDebugLevel(CRITICAL);
        }
        else if(level.equalsIgnoreCase("NON_CRITICAL"))
        {
            setDebugLevel(NON_CRITICAL);
        }
        else
        {
            return false;
        }
        return true;
    }

    /**
     * METHOD_TRACE, MESSAGE_TRACE and any other value all fall through to "Debug OFF", although
     * the trace levels still enable output.
     */
    public static String getDebugLevelString()
    {
       if(getDebugLevel() == FATAL)
       {
           return "FATAL";
       }
       else if(getDebugLevel() == CRITICAL )
       {
           return "CRITICAL";
       }
       else if(getDebugLevel() == NON_CRITICAL)
       {
           return "NON_CRITICAL";
       }
     return "Debug OFF";
    }

    public static void debugPrintHigh(Object mesg)
    {
		if(DEBUG)
        {
            // Accepts every defined level, so FATAL-grade messages appear at any of them.
            if( ( (debugLevel >= 1) && (debugLevel <= 3) ) ||
                (debugLevel == METHOD_TRACE) ||
                (debugLevel == MESSAGE_TRACE))
           	{
		// A registered listener takes the message in place of the console. An Exception goes to
		// the Exception overload and anything else is passed as its toString, so a null message
		// throws NullPointerException here but prints "null" when no listener is set.
		if (ael != null)
		{
		if(mesg instanceof Exception)
		    ael.handleError((Exception)mesg);
		else
                    ael.handleError(mesg.toString());
		return;
		}
		else
		{
		System.out.println(mesg);
		System.out.flush();
		return;
		}
		}
		}
		return;
    }


	public static void debugPrintMedium(Object mesg)
       {
		if(DEBUG)
        {
			// Accepts CRITICAL, NON_CRITICAL and the trace levels, so it stays silent only at
			// FATAL.
			if((debugLevel == CRITICAL)||(debugLevel == NON_CRITICAL) ||
				(debugLevel == METHOD_TRACE) || (debugLevel == MESSAGE_TRACE) )
            	    {
		if (ael != null)
		{
		if(mesg instanceof Exception)
		ael.handleWarning((Exception)mesg);
		else
		ael.handleWarning(mesg.toString());

		return;
		}
		else
		{
		// Without a listener, warnings go to standard error rather than standard output.
		System.err.println(mesg);
		System.err.flush();
		return;
		}
		}
       }
		return;
    }

   public static void debugPrintLow(Object mesg)
       {

		if(DEBUG)
                {
 			// Accepts only NON_CRITICAL and the two trace levels.
 			if((debugLevel == NON_CRITICAL) ||
                    	    (debugLevel == METHOD_TRACE) ||
                    	    (debugLevel == MESSAGE_TRACE) )  {
		if (ael != null)
		{
		if(mesg instanceof Exception)
		ael.handleTrace((Exception)mesg);
		else
                ael.handleTrace(mesg.toString());
		return;
		}
		else
		{
		System.out.println(mesg);
		System.out.flush();
		return;
		}
		}
                }

    }


    	/**
    	 * Always writes to standard output and never to the listener, at METHOD_TRACE or
    	 * MESSAGE_TRACE.
    	 */
    	public static void methodTrace(Object mesg)
   	{
		if(DEBUG)
        	{
            		if((debugLevel == METHOD_TRACE) ||
                    		(debugLevel == MESSAGE_TRACE)) {
                		System.out.println(mesg);
				System.out.flush();
			}
        	}
    	}

    public static void messageTrace(Object mesg)
    {
    if(DEBUG)
            {
                // The narrowest gate: only MESSAGE_TRACE enables it.
                if(debugLevel == MESSAGE_TRACE)
                {
                    System.out.println(mesg);
					System.out.flush();
                }
            }
    }



    public static void print(Object mesg)
    {
        if(DEBUG)
        {
            System.out.print(mesg);
	    System.out.flush();
        }
    }
    	public static void println(Object mesg)
        {
            if (DEBUG)
            {
                // The newline goes through print as well, so it too is dropped when DEBUG is off.
                print(mesg); print("\n");
            }
        }

    	public static void printErr(Object mesg)
        {
            if(DEBUG)
            {
                System.err.print(mesg);
	            System.err.flush();
            }
        }
        public static void printlnErr(Object mesg) { printErr(mesg); printErr("\n"); }
		public static void wait_in()
        {
          System.out.print ("Press <Enter>: ");
          byte b[] = new byte[2];
          try
          {
           // Reads at most two bytes, which is enough to consume the Enter key; any read failure
           // is ignored.
           System.in.read(b);
          }
          catch(Exception e){ }
        }
		public static void printThreads(Thread t1)
        {
              ThreadGroup tg = t1.getThreadGroup();
              // activeCount is only an estimate, so 20 extra slots leave room for threads started
              // meanwhile. enumerate fills from index 0 and leaves later slots null.
              Thread threads[] = new Thread[tg.activeCount()+20];
              tg.enumerate(threads);
              int len = threads.length;
              for(int i =0;i<len;i++)
              {
                if(threads[i] == null) continue;
                if(DEBUG)
                 print("Thread["+i+"]: "+threads[i]+"\n");
              }
        }


    /**
     * Joins each other thread of the current thread's group in turn, so the call blocks until
     * every enumerated thread has ended; no thread is stopped. An interrupt while joining is
     * printed and the loop moves on to the next thread.
     */
    public static void killAll()
      {
      Thread curr_thread = Thread.currentThread();
      ThreadGroup tg = curr_thread.getThreadGroup();
      Thread threads[] = new Thread[tg.activeCount()+20];
      tg.enumerate(threads);
      if(DEBUG)
        print("Hello This is inside utils.killAll\n.Threads: "+threads.length+"\n");

      int len = threads.length;
      for(int i =0;i<len; i++)
        if(threads[i]!= null &&  threads[i]!=curr_thread) {}
      for(int i =0;i<len; i++)
       {
       if(threads[i]!= null )
         if(DEBUG)
           print("Thrds["+i+"]: "+threads[i]+"\n");
        if(threads[i]!= null &&  threads[i]!=curr_thread)
        {
        try
          {
          if(DEBUG)
           print("Before join.. \n");
          threads[i].join();
          if(DEBUG)
           print("After join ..\n");
          }
        catch(InterruptedException ein)
          {
          if(DEBUG)
            print("Exc while joining: "+ein+"\n");
          }
        }
       }
    if(DEBUG)
        print("Coming out of utils.killAll\n");
}
	public static int getInt()
        {
            int temp;int min =  Integer.MIN_VALUE;
            System.out.print ("Enter a number: ");
            DataInputStream Din = new DataInputStream(System.in);
            try
            {
                // Input that is not a number, or end of input (readLine returns null), throws
                // NumberFormatException, which is not caught here. Only an IOException leads to
                // the Integer.MIN_VALUE return.
                temp = Integer.parseInt(Din.readLine());
                return temp;
            }
            catch (IOException e)
            {
                System.out.print("Error while reading integer"+""+"\n");
            }
            return (min);
        }
	public static String getLine()
		{
		System.out.print ("Enter a string: ");
		DataInputStream Din = new DataInputStream(System.in);

		try
		{
		return Din.readLine();
		}
		catch (IOException e)
		{
		System.out.print("Error while reading string"+""+"\n");
		}
		return null;
		}


		public static String getLine(String s)
			{
			System.out.print (s);
			DataInputStream Din = new DataInputStream(System.in);

			try
			{
			return Din.readLine();
			}
			catch (IOException e)
			{
			System.out.print("Error while reading string"+""+"\n");
			}
			return null;
			}
    /**
     * Only the letters r and w in perms are checked and any others are ignored. The method returns
     * true or throws FileException and never returns false.
     */
    public static boolean checkFilePerms(String fname, String perms)
        throws FileException
        {
         File file = new File(fname);
         if(!file.exists()) {throw new FileException("file: "+file+" not found");}
         if(!file.isFile()) {throw new FileException(file+" is not a file");}
         if ( perms.indexOf("r") != -1 && !file.canRead() )
             throw new FileException("No read permisssion for file: "+file);
         if ( perms.indexOf("w") != -1 && !file.canWrite() )
             throw new FileException("No write permisssion for file: "+file);
         return true;
        }

    /**
     * Returns the elements of bigger that lie past smaller's length. For example, {1,3,6,1,4} and
     * {1,3} give {6,1,4}. Only the lengths are compared; smaller's contents are not checked
     * against bigger, and an equal or longer smaller yields an empty array.
     */
    public static long[] diffOfArrays(Object bigger, Object smaller)
    {
    long big[] = (long[])bigger;
    long small[] = (long[])smaller;
    long temp[] = new long[0];
    int len = big.length - small.length;
    if(len <=0) return temp;
    temp = new long[len];
    for(int i=0;i<big.length - small.length;i++)
    {
        temp[i] = big[i+small.length];
    }
    return temp;
    }

    public static int[] diffOfIntArrays(Object bigger, Object smaller)
    {
    int big[] = (int[])bigger;
    int small[] = (int[])smaller;
    int blen =  big.length;
    int slen = small.length;
    int temp[] = new int[0];
    int len = blen - slen;
    if(len <=0) return temp;
    temp = new int[len];
    for(int i=0;i<len;i++)
    {
        temp[i] = big[i+slen];
    }
    return temp;
    }


    /**
     * Each element is prefixed with a dot, so {1,3,6} becomes ".1.3.6" and an empty array becomes
     * "". stringToArray and stringToIntArray accept this form back.
     */
    public static String arrayToString(Object arr)
    {
    int intArray[] = (int[])arr;
    StringBuffer buf = new StringBuffer();
    int len = intArray.length;
    for(int i=0;i<len;i++)
    {
        buf.append(".").append(intArray[i]);
    }
    return buf.toString();
    }

    public static String intArrayToString(int []intArray)
    {
    StringBuffer buf = new StringBuffer();
    int len = intArray.length;
    for(int i=0;i<len;i++)
    {
        buf.append(".").append(intArray[i]);
    }
    return buf.toString();
    }


    public static long[] stringToArray(String str)
    {
    String token=null;
    // StringTokenizer skips empty tokens, so a leading dot as written by arrayToString is ignored:
    // ".1.3.6" parses to {1,3,6}.
    StringTokenizer st = new StringTokenizer(str,".");
    int cntr = 0;
    long longArr[] = new long[st.countTokens()];
    while(st.hasMoreTokens())
    {
        token = st.nextToken(".");
        longArr[cntr] = Long.parseLong(token);cntr++;
    }
    return longArr;
    }

    public static int[] stringToIntArray(String str)
    {
        String token=null;
        String delimiter = ".";
        boolean isHex = false;
        // A colon anywhere switches the whole string to hex tokens, e.g. "0a:ff" gives {10,255},
        // while "1.3.6" parses as decimal {1,3,6}.
        if(str.indexOf(":") != -1)
        {
            isHex = true;
            delimiter = ":";
        }
        StringTokenizer st = new StringTokenizer(str,delimiter);
        int cntr = 0;
        int intArr[] = new int[st.countTokens()];
        while(st.hasMoreTokens())
        {
            token = st.nextToken(delimiter);
            if(isHex)
            {
                // Parsing as long and then narrowing lets tokens up to ffffffff through, which
                // wrap to negative ints; "ffffffff" yields -1.
                intArr[cntr] = Long.valueOf(token,16).intValue();
            }
            else
            {
                intArr[cntr] = Integer.parseInt(token);
            }
            cntr++;
        }

        return intArr;
    }

    /**
     * Each char is cut to its low 8 bits as a signed byte, so chars above 127 come out negative.
     * integerArrayToString therefore restores the text exactly only for chars below 128.
     */
    public static int[] stringToIntegerArray(String str)
    {
        int len = str.length();
        int intArr[] = new int[len];
        byte bArr[] = new byte[len];
        getBytes(0,len,bArr,0,str);
        for(int i=0;i<bArr.length;i++)
            intArr[i]=(int)bArr[i];

        return intArr;
    }

   /**
    * Copies chars srcBegin up to srcEnd of str into dst from dstBegin, keeping the low byte of
    * each. The bounds checks mirror those of the String method of the same name.
    */
   private static void getBytes(int srcBegin, int srcEnd, byte dst[], int dstBegin,String str)
    {
        if (srcBegin < 0)
	    {
            throw new StringIndexOutOfBoundsException(srcBegin);
	    }
        if (srcBegin > srcEnd)
	    {
            throw new StringIndexOutOfBoundsException(srcEnd - srcBegin);
	    }
        int j = dstBegin;
        int n = srcEnd;
        int i = srcBegin;
        char[] val = new char[str.length()];
        str.getChars(0, str.length(), val, 0);

        while (i < n)
	    {
		dst[j++] = (byte)val[i++];
	    }
    }

    /**
     * A value that is not an int[] returns null instead of throwing.
     */
    public static String integerArrayToString(Object integerArray)
    {
    int [] integerArr = null;
    try
    {
    integerArr = (int[])integerArray;
    }catch(Exception e)
    {
        return null;
    }
    StringBuffer buf = new StringBuffer();
    for (int i=0;i<integerArr.length;i++)
        buf.append((char)integerArr[i]);

    return buf.toString();

    }
    public static boolean OIDequals(long []first,long []second)
    {
    int flen = first.length;
    if(flen != second.length) return false;
    for(int i=0; i<flen; i++)
    {
        if(first[i]!=second[i]) return false;
    }
    return true;
    }
    public static boolean OIDequals(int []first,int []second)
    {
    if(first.length != second.length) return false;
    for(int i=0; i<first.length; i++)
    {
        if(first[i]!=second[i]) return false;
    }
    return true;
    }

    /**
     * Concatenates the two arrays, big first and then small, whatever their actual sizes.
     */
    public static long[] addArrays(Object big, Object small)
    {
    long bigArray[] = (long[])big;
    long smallArray[] = (long[])small;
    long res[]= new long[bigArray.length+smallArray.length];
    int i=0;
    while(i < bigArray.length)
    {
        res[i] = bigArray[i];i++;
    }
    while(i < bigArray.length+smallArray.length)
    {
        res[i] = smallArray[i-bigArray.length];i++;
    }
    return res;
    }
    /**
     * A null argument counts as an empty array; the result is first followed by second.
     */
    public static int[] addIntArrays(Object first, Object second)
    {
        if(first == null) first =new int [0];
        if(second == null) second =new int [0];

        int big[] = (int[])first;
        int small[] = (int[])second;
        int blen = big.length;
        int slen = small.length;

        int res[]= new int[blen+slen];
        int i=0;
        while(i < blen)
        {
            res[i] = big[i];i++;
        }
        while(i < blen+slen)
        {
            res[i] = small[i-blen];i++;
        }
        return res;
    }
    /**
     * A null small counts as empty. Each long is narrowed to int, keeping its low 32 bits.
     */
    public static int[] addLongArraysReturnInt(Object big, Object small)
    {
        long bigArray[] = (long[])big;
        long smallArray[] = (long[])small;
        int slen =0;
        int bigLen = bigArray.length;
        if(smallArray != null) slen = smallArray.length;
        int res[]= new int[bigLen+slen];
        int i=0;
        while(i < bigArray.length)
        {
            res[i] = (int)bigArray[i];i++;
        }
        if(smallArray == null) return res;

        while(i < bigArray.length+smallArray.length)
        {
            res[i] = (int)smallArray[i-bigArray.length];i++;
        }
        return res;
    }


		public static void wait_in(Object mesg)
       {

          System.out.print (mesg);
          wait_in();
       }
		
		/**
		 * Returns the position (1, 2 or 3) of the smallest argument rather than its value, with
		 * ties going to the earlier one: min(4,2,2) picks b and returns 2.
		 */
		public static int min(int a, int b, int c)
        {
         int min = (a < b ? (c < a ? c :  a): (c < b ? c : b));
         if(min == a) return 1;
         if(min == b) return 2;
         if(min == c) return 3;
   				return min;
        }
            public static void setupStdOutErr()
            {
                StringBuffer mesg = new StringBuffer();
                // The default directory is "logs" under the current working directory.
                mesg.append(".").append(File.separator).append("logs");
                if (setupStdOutErrDone)
                    return;
                // From here the two-step chain creates the directory and then uses the fixed names
                // "stdout" and "stderr".
                setupStdOutErr(mesg.toString());
            }
            public static void setupStdOutErr(String mesg)
            {
                if (setupStdOutErrDone)
                    return;
                File file = new File(mesg);
                if( !file.exists() ) file.mkdir();
                setupStdOutErr(mesg, "stdout","stderr");
            }
            public static void setupStdOutErr(String mesg, String out, String err)
            {
                if (setupStdOutErrDone)
                    return;
                // The flag is set before the files are opened, so a failed attempt is not retried
                // by later calls.
                setupStdOutErrDone = true;
                FileOutputStream fos   = null;
                FileOutputStream fos_e = null;
                File dir = null;
                try
                {
                    dir = new File(mesg);
                    if( !dir.exists() )  dir.mkdir();
                    File stdout = new File(dir,out);
                    File stderr = new File(dir,err);
                    // FileOutputStream without append truncates any previous log. The PrintStreams
                    // are created with autoflush so output reaches disk without an explicit flush.
                    fos   = new FileOutputStream(stdout);
                    fos_e = new FileOutputStream(stderr);
                    System.setOut(new PrintStream(fos, true));
                    System.setErr(new PrintStream(fos_e, true));
                }
                catch(IOException ex)
                {
                    ex.printStackTrace();
                }
            }

		/**
		 * Sends both streams to one OutputStream. This overload neither checks nor sets
		 * setupStdOutErrDone.
		 */
		public static void setupStdOutErr(OutputStream os)
       {
              System.setOut(new PrintStream(os, true));
              System.setErr(new PrintStream(os, true));
       }

    /* Getting the calendar date */

    public static String getCalendarDateAndTime()
    {
        int day = 0;
        int hour = 0;
        int n = 0;
        int sec = 0;
        String mesg = null;

        Calendar cal = Calendar.getInstance();


        day = cal.get(Calendar.DAY_OF_WEEK);
        n = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);
        hour = cal.get (Calendar.HOUR_OF_DAY);
        int minute = cal.get (Calendar.MINUTE);
        sec = cal.get (Calendar.SECOND);

       switch(day)
       {
           case Calendar.SUNDAY : mesg = "SUN"; break;
           case Calendar.MONDAY : mesg = "MON"; break;
           case Calendar.TUESDAY : mesg = "TUE"; break;
           case Calendar.WEDNESDAY : mesg = "WED"; break;
           case Calendar.THURSDAY : mesg = "THUR"; break;
           case Calendar.FRIDAY : mesg = "FRI"; break;
           case Calendar.SATURDAY : mesg = "SAT"; break;
       }
       mesg = mesg + ", " + n + ", ";
       switch(month)
       {
            case Calendar.JANUARY : mesg = mesg + "JAN"; break;
            case Calendar.FEBRUARY : mesg = mesg + "FEB"; break;
            case Calendar.MARCH : mesg = mesg + "MAR"; break;
            case Calendar.APRIL : mesg = mesg + "APR"; break;
            case Calendar.MAY : mesg = mesg + "MAY"; break;
            case Calendar.JUNE : mesg = mesg + "JUN"; break;
            case Calendar.JULY : mesg = mesg + "JUL"; break;
            case Calendar.AUGUST : mesg = mesg + "AUG"; break;
            case Calendar.SEPTEMBER : mesg = mesg + "SEP"; break;
            case Calendar.OCTOBER : mesg = mesg + "OCT"; break;
            case Calendar.NOVEMBER : mesg = mesg + "NOV"; break;
            case Calendar.DECEMBER : mesg = mesg + "DEC"; break;
        }
    String secStr = ""+ sec;
    String minute_str = ""+ minute;
        if(minute < 10) minute_str = "0"+minute;
        mesg = mesg + ", " + year + "  " + hour + ":" + minute_str + ":";
         if(sec < 10) secStr = "0"+sec;
        mesg += secStr;
        return mesg.toString();
    }
    // Checks whether tcompare lies under the prefix OID

    public static boolean isInSubTree(int[] prefix, int[] tcompare)
    {
    if(tcompare ==null) return false;
    int clen  = tcompare.length;
    int prefixLen = prefix.length;
    if (clen < prefixLen) return false;
    for(int i=0;i<prefixLen;i++)
    {
    if(tcompare[i] != prefix[i])
        return false;
    }
    return true;
    }

    public static long[] getLongArray(Object value)
    {
    if (value instanceof BigInteger)
    {
        BigInteger bigInt = (BigInteger)value;
        long []lArr = new long[2];
        // lArr[1] is still 0 at this point, so x has all bits set and the mask on the high word
        // leaves the value unchanged. BigIntegers wider than 64 bits are cut to their low 64 bits
        // by longValue.
        long x = ~lArr[1];
        // Index 0 receives the low 32 bits and index 1 the high 32 bits; 0x100000005L gives {5, 1},
        // the layout getLongFromArray reverses.
        lArr[0] = bigInt.longValue() & 0x00000000FFFFFFFFL;
        lArr[1] = ((bigInt.longValue()& x)>> 32);
        return lArr;
    }
    // Any value that is neither a BigInteger nor a Long throws ClassCastException. Unlike the
    // signed shift above, >>> keeps the high word non-negative: -1L gives {0xFFFFFFFF,
    // 0xFFFFFFFF}.
    Long longObj = (Long)value;
    long []lArr = new long[2];
    long lowBits = 0L;
    long highBits = 0L ;
    lowBits = longObj.longValue() & 0x00000000FFFFFFFFl;
    highBits = longObj.longValue() >>> 32;
    lArr[0] = lowBits;
    lArr[1] = highBits;
    return lArr;

    }
    /**
     * Uses a different layout from the Object overload: index 0 holds the magnitude and index 1
     * holds 1 for a negative value, so -7 gives {7,1} and 7 gives {7,0}.
     */
    public static long[] getLongArray(long value)
    {
        long l[]= new long[2];
    l[0] = value;
    if (l[0] <0)
        l[0]= l[0]*-1;
    l[1] = value<0? 1:0;
    return (l);
    }

    public static Long getLongFromArray(long value[])
    {
        if(value==null || value.length<0 || value.length>2) return null;

        Long v1 = new Long(value[0]);
        Long v2 = new Long(value[1]);
        // The high word is shifted up 32 bits and ORed with the low word, so {5,1} becomes
        // 0x100000005 (4294967301). A negative low word sets all the high bits through the OR.
        return new Long(v2.longValue()<<32 | v1.longValue());
    }
    public static BigInteger getBigIntegerFromArray(long value[])
    {
    if(value==null || value.length<0 || value.length>2) return null;

        // The halves pass through their decimal strings, and the result is high shifted left 32
        // and ORed with low; {5,1} also gives 4294967301 here.
        BigInteger v1 = new BigInteger(value[0]+"");
        BigInteger v2 = new BigInteger(value[1]+"");
        return v2.shiftLeft(32).or(v1);
    }

    /**
     * The only route by which the debugPrint methods and handleError/handleWarning reach a
     * caller-supplied sink. It is shared by all callers, and null means console output.
     */
    public static AgentErrorListener ael = null;

    public static void setAgentErrorListener(AgentErrorListener ael) {
        utils.ael = ael;
    }

    /**
     * With no listener registered the exception is dropped silently.
     */
    public static void handleError(Exception e) {
        if(ael != null) ael.handleError(e);
    }

    public static void handleWarning(Exception e) {
        if(ael != null) ael.handleWarning(e);
    }

    /**
     * Unlike getInt, any parse failure is caught and reported, so bad or missing input returns
     * Integer.MIN_VALUE instead of throwing.
     */
    public static int get_input(String mesg) {
        int temp, min = Integer.MIN_VALUE;
        System.out.print(mesg);
        DataInputStream Din = new DataInputStream(System.in);
        try {
          temp = Integer.parseInt(Din.readLine());
	  return temp;
        }catch (IOException e) {
         System.out.print("Error while reading integer" + "" + "\n");
        }catch(Exception ex) {
         System.out.println("Not a valid input ") ;
        }
        return min;
    }
    /**
     * The purpose of this method is to sort the supplied OID vector.
     *
     * @param	oidV A vector of int[] OIDs or TableEntry objects to be sorted.
     */

    public static void sort(Vector oidV)
    {
		int n = oidV.size();

        	if (n < 2)
	            return;

        	Object o1=null;
		Object o2=null;

		// Shell Sort algorithm
	        for (int i = n >> 1; i > 0; i = i >> 1){
        		for (int j = i; j < n; j++){
		            // A gapped insertion pass: each element moves back by the gap until the pair
		            // before it is in order. Equal OIDs are not "less than", so they are swapped
		            // and compared further back.
		            for (int k = j-i; (k >= 0); k = k-i){
				o1 = oidV.elementAt(k);
				int[] oid1=null;
				int[] oid2=null;
				// The type of the earlier element decides how both are read. Elements that are
				// neither TableEntry nor int[] leave both OIDs null, compareTo returns -1 for
				// that, and the pass stops without moving them.
				if(o1 instanceof TableEntry ){
					oid1 = ((TableEntry)o1).getInstanceOID();
					oid2 = ((TableEntry)oidV.elementAt(k+i)).getInstanceOID();
				}else if(o1 instanceof int []){
					oid1 = (int[])o1;
					oid2 = (int [])(oidV.elementAt(k + i));
				}
				// check if instance OIDs are less than the next one
        			if (isLessThan(oid1, oid2))
            				break;	// table is already sorted

			        else        	   // switch OID positions and compare again
			                swap(oidV, k, k+i);
			    }
        	    }
        	}
    }


    static void swap(Vector v, int i, int j)
    {
    	Object temp = v.elementAt(i);
   	v.setElementAt(v.elementAt(j), i);
    	v.setElementAt(temp, j);
    }

     static boolean isLessThan(int[] one, int[] two)
     {
    	return (compareTo(one, two)<0) ;
     }
     /**
      * Compares element by element, and when one array is a prefix of the other the shorter sorts
      * first: {1,3} < {1,3,6}. A null first argument returns -1 even when both are null.
      */
     public static int compareTo(int one[], int two[])
     {
    	if(one == null ) return -1;
    	if(two == null) return 1;
    	int min = getMinSize(one, two);
    	for (int i =0; i<min ; i++)
    	{
    		if(one[i]>two[i]) return 1;
    		if(one[i]<two[i]) return -1;
    	}
    	int oneLen = one.length;
    	int twoLen = two.length;
    	if(oneLen<twoLen) return -1;
    	if(oneLen>twoLen) return 1;
    	return 0;
     }
    /**
     * Bytes compare as signed values, so 0x80 (-128) sorts before 0x01.
     */
    public static int compareTo(byte one[], byte two[])
     {
        if(one == null ) return -1;
        if(two == null) return 1;
        int min = getMinSize(one, two);
        for (int i =0; i<min ; i++)
        {
            if(one[i]>two[i]) return 1;
            if(one[i]<two[i]) return -1;
        }
        int oneLen = one.length;
        int twoLen = two.length;
        if(oneLen<twoLen) return -1;
        if(oneLen>twoLen) return 1;
        return 0;
     }
     static int getMinSize(int[] one, int[] two){

        return (one.length < two.length)?one.length:two.length;
     }
static int getMinSize(byte[] one, byte[] two){

        return (one.length < two.length)?one.length:two.length;
     }
    /**
     * Returns the array containing tokens for string delimited by delim
     * @return (String[])
    */
	public static String[] getArray (String str, String delim) {
           int size = countTokens(str, delim);
           String[] temp = new String[size];
           for(int i=0; i<size;i++){
             int j=str.indexOf(delim);
             if( j != -1) {
               temp[i] = str.substring(0, j);
               str = str.substring((j + delim.length()));
             }
           }
           return temp;
    }
      /**
       * Changes URL string depending on the system it is running on
       * string delimeter =  "/" for solaris and
       *                    "\" for Windows.
       * @return (String url)
       */
      public static String changeToSystemURL (String url) {
		// Only one separator kind is converted: when a forward slash is present, any backslashes
		// in the same string stay as they are.
		if (url.indexOf("/") != -1)
			url = url.replace('/', File.separatorChar);
		else if (url.indexOf("\\") != -1)
			url = url.replace('\\', File.separatorChar);

        return url;
      }

      /**
       * Counts occurrences of the delimiter, not the pieces between them; a string without it
       * counts as 0.
       */
      private static int countTokens(String url, String delimeter){
        int count = 0;
        while(url != null) {
          int i = url.indexOf(delimeter);
          if(i != -1) {
          count = count + 1;
          int j = (i + delimeter.length());
          url = url.substring(j);
          }
          else
          {url = null;}
        }
        return count;
      }
      /**
       * Copies i elements, widening each signed byte to an int, so byte -1 becomes -1.
       */
      public static void arraycopy(byte[] sbyteArray, int b1, int[] idigitArray, int b2, int i)
      {
      int j = 0;
    	for (int k = 0; k < i; k++)
    	    idigitArray[b2 + k] = (int)sbyteArray[b1 + j++];

    }
      /**
       * Copies i elements, keeping only the low 8 bits of each int, so 300 becomes 44.
       */
      public static void arraycopy(int[] sbyteArray, int b1, byte[] idigitArray, int b2, int i)
      {
      int j = 0;
    	for (int k = 0; k < i; k++)
        idigitArray[b2+k] = (byte)sbyteArray[b1 + j++];
    }

    /**
     * Returns the first entry greater than oid in vector order, which is the next instance only
     * when indexes is sorted ascending, for example by sort. Returns null when no entry is
     * greater.
     */
    public static int []getNextInstance(Vector indexes, int []oid)
    {
        int min[] = null;
            int count=indexes.size();
    	for(int i=0;i<count;i++){
    		if(compareTo((int[])indexes.elementAt(i), oid)>0) {
				min = (int[])indexes.elementAt(i);
				return min;
			}
    	}
        return min;
    }

    // stringFirstCharToUpper function will convert the first character of
    // the supplied string into UpperCase.

    	public static String stringFirstCharToUpper(String str){
	  // An empty string makes substring throw StringIndexOutOfBoundsException.
	  String a = str.substring(0, 1);
	  String b = str.substring(1);
	  a = a.toUpperCase();
	  return (a + b);
   	}

    // stringFirstCharToLower function will convert the first character of
    // the supplied string into LowerCase.
   	public static String stringFirstCharToLower(String str){
		String a = str.substring( 0, 1);
		String b = str.substring( 1);
		a = a.toLowerCase();
		return (a + b);
   	}


	/**
	 * Method to compare two <code>String</code>s
	 * @param one First <code>String</code> to compare
	 * @param two Second <code>String</code> to compare
	 * @return int -1 if one < two, +1 if one > two, 0 if one == two
	 */
	public static int compareTo(String one, String two) {
		int len1 = one.length();
		int len2 = two.length();
		// Length decides first, so "b" sorts before "aa". A differing character returns the
		// difference of the two char codes, so callers should test only the sign.
		if(len1 > len2) return 1;
		if(len2 > len1) return -1;
		for(int i=0;i<len1;i++) {
			if( one.charAt(i) != two.charAt(i)) {
				return one.charAt(i) - two.charAt(i);
			}
		}
		return 0;
	}
     /**
      * Compares only the common prefix length, so {1,3} and {1,3,6} compare equal (0).
      */
     public static int compareToWithMinSize(int []one, int[]two){
    	if(one == null ) return -1;
    	if(two == null) return 1;
    	int min = getMinSize(one, two);

	for (int i =0; i<min ; i++)
    	{
	        if(one[i]>two[i]) return 1;
    		if(one[i]<two[i]) return -1;
    	}
	return 0;
     }

          /**
           * To find the mask bytes from the string we need.
           * @return  (byte []) representing the mask bytes
          */
          public static byte[] getMaskBytes(String maskString) {
          // An odd-length string is padded with a trailing zero nibble: "abc" becomes "abc0" and
          // gives {0xab, 0xc0}. Each pair of hex digits is parsed into one byte.
          if(maskString.length()%2 !=0)
          maskString=maskString+"0";
		String curr = "";
          byte maskBytes[] = new byte[maskString.length()/2];
          int pos=0;
          for(int i=0;i<maskBytes.length;i++)
          {
          	maskBytes[i]=(byte)((Integer.parseInt(maskString.substring(pos,pos+2),16))&255);
				pos+=2;
          }
          return(maskBytes);
         }

        public static String getMaskString(byte maskBytes[]) {
        StringBuffer strBuf = new StringBuffer();
        String curr = "";
        for(int i = 0; i < maskBytes.length; i++) {
        // Masking with 255 treats the byte as unsigned, and single digits gain a leading zero, so
        // {(byte)0xAB, 5} gives "ab05".
        curr = Integer.toHexString( maskBytes[i] & 255 );
        if( curr.length() == 1   )
          curr = '0' + curr;
		  strBuf.append(curr);
          }
        return strBuf.toString();
      }

	private void createLogger()
    {
        try{
            // Failures to obtain the logger are printed, and snmpLog keeps its previous value.
            snmpLog = LogFactory.getInstance("SNMP");
            
        }catch(Exception ex){ex.printStackTrace();}
    }

	/**
	 * Static, so each construction of utils replaces it for all callers; it stays null until the
	 * first instance is created.
	 */
	private static Log snmpLog = null;
}
