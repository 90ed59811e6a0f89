/*
 * Drives import resolution using MibOperations.globalImports, which maps a module name to a Vector
 * of MibModule objects; each listed module's performResolution is called with the module bearing
 * that name.
 */
package com.adventnet.snmp.mibs;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * @hide
 * ImportResolver resolves IMPORTs
 */

class ImportResolver implements Serializable
{
    private ImportResolver()
    {
    }
    MibOperations mibOps;
    ImportResolver( MibOperations mibOps)
    {
        this.mibOps = mibOps;
    }

    /**
     * Resolves against a single module; a null module, or a name absent from globalImports,
     * returns without doing anything.
     */
    public void performResolution( MibModule mibmod) throws MibException
    {
        if( mibmod == null)
            return;

        Vector v;
        v = (Vector)mibOps.globalImports.get( mibmod.getName());
        if( v == null)
            return;
        for( int i=0; i < v.size(); i++) //will resolve all the imports
        {
            MibModule mmod = (MibModule)v.elementAt(i);
            mmod.performResolution( mibmod);
        }
    }

    public void performResolution() throws MibException
    {
        Hashtable globalImports = mibOps.globalImports ;
        Enumeration e = globalImports.keys();


        while( e.hasMoreElements())
        {
            String mibName = (String)e.nextElement( );
            MibModule mibmod = mibOps.getMibModule( mibName);
            // Falls back to modules known only through global imports; mibmod may still be null
            // here and is passed on as is.
            if( mibmod == null)
                mibmod = mibOps.getModuleFromGlobalImports( mibName);

            Vector v =(Vector)globalImports.get ( mibName);
            if( v!= null)
            {
                for( int i=0; i < v.size(); i++) //will resolve all the imports
                {
                    MibModule mmod = (MibModule)v.elementAt(i);
                    mmod.performResolution( mibmod);
                }
            }
        }
    }

}
