package com.adventnet.snmp.snmp2.agent;

import java.util.Vector;

/**
 * A listener holder with the varbinds it has still to process.
 */
class VarBindAndHolder
{
    VarBindRequestListenerHolder holder;
    Vector varBindList;

    /**
     * The vector is kept by reference, so later changes by the caller show through getVarBindList.
     */
    VarBindAndHolder(VarBindRequestListenerHolder holder, Vector varBindList)
    {
        this.holder = holder;
        this.varBindList = varBindList;
    }

    VarBindRequestListenerHolder getHolder()
    {
        return holder;
    }

    Vector getVarBindList()
    {
        return varBindList;
    }
}
