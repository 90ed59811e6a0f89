package com.adventnet.snmp.snmp2.vacm;

import com.adventnet.snmp.snmp2.SnmpAPI;

import java.io.Serializable;

/**
 * A row of the vacmViewTreeFamilyTable: a view subtree, its mask and whether it is included(1)
 * in or excluded(2) from the view. A mask bit of 1 means the sub-identifier at that position
 * must match the subtree, 0 that any value matches (wildcard); the first octet's high bit
 * stands for the first sub-identifier, and positions past the mask's end count as 1. The mask
 * defaults to empty (exact subtree), the type to included, storage type to nonVolatile(3) and
 * status to active(1).
 */
public class VacmFamilyEntry implements Serializable
{
    byte[] familyViewName;
    int[] familySubTree;
    /**
     * An empty mask makes every position of the subtree an exact match.
     */
    byte[] familyMask = new byte[0];
    int familyType = 1;
    int familyStorageType = SnmpAPI.NONVOLATILE;
    int familyStatus = SnmpAPI.ACTIVE;

    public VacmFamilyEntry(byte[] familyViewName, int[] familySubTree)
    {
        this.familyViewName = familyViewName;
        this.familySubTree = familySubTree;
    }

    public byte[] getFamilyViewName()
    {
        return familyViewName;
    }

    public int[] getFamilySubTree()
    {
        return familySubTree;
    }

    public byte[] getFamilyMask()
    {
        return familyMask;
    }

    public void setFamilyMask(byte[] familyMask)
    {
        this.familyMask = familyMask;
    }

    public int getFamilyType()
    {
        return familyType;
    }

    public void setFamilyType(int familyType)
    {
        this.familyType = familyType;
    }

    public int getFamilyStorageType()
    {
        return familyStorageType;
    }

    public void setFamilyStorageType(int familyStorageType)
    {
        this.familyStorageType = familyStorageType;
    }

    public int getFamilyStatus()
    {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus)
    {
        this.familyStatus = familyStatus;
    }

    /**
     * True when the OID lies in this family's subtree under its mask: it has at least the
     * subtree's sub-identifiers, and each one the mask marks with 1 equals the subtree's.
     */
    boolean contains(int[] oid)
    {
        // An OID shorter than the subtree never matches, even where the mask would make the
        // missing positions wildcards.
        if(oid == null || oid.length < familySubTree.length)
            return false;
        for(int i = 0; i < familySubTree.length; i++)
        {
            boolean mustMatch = (familyMask == null) || (i / 8 >= familyMask.length)
                || ((familyMask[i / 8] & (0x80 >> (i % 8))) != 0);
            if(mustMatch && oid[i] != familySubTree[i])
                return false;
        }
        return true;
    }
}
