/*
 * Stores one notification filter row, keyed by profile name and subtree, and checkOIDSubTree
 * decides whether an OID falls under the subtree. The mask has one bit per subtree position, most
 * significant bit first: a set bit means that sub-identifier must match, and a clear bit matches
 * anything.
 */
package com.adventnet.snmp.snmp2;

import java.io.ByteArrayInputStream;
import java.io.Serializable;

public class SnmpNotifyFilterEntry implements Serializable {
    byte[] filterProfileName;
    int[] filterSubTree;
    private byte[] filterMask = new byte[] {};
    private int filterType = INCLUDED;
    private int storageType = 3; // nonVolatile
    private int rowStatus = 2; // notInService

    public static final int INCLUDED = 1;
    public static final int EXCLUDED = 2;
    public SnmpNotifyFilterEntry(byte[] filterProfileName,
                                 int[] filterSubTree) {
        this.filterProfileName = filterProfileName;
        this.filterSubTree = filterSubTree;
    }

    boolean checkOIDSubTree(int[] oid) {
        if(oid.length < filterSubTree.length)
            return false;
        byte[] mask;
        int maskByteLength = ((filterSubTree.length % 8) == 0) ?
            (filterSubTree.length / 8) : ((filterSubTree.length / 8) + 1);
        // a short mask is padded with all-ones bytes
        if(filterMask.length < maskByteLength) {
            mask = new byte[maskByteLength];
            ByteArrayInputStream bais = new ByteArrayInputStream(filterMask,0,filterMask.length);
            try{bais.read(mask,0,filterMask.length);}
            catch(Exception ne){}
            for(int index = filterMask.length;index < maskByteLength;index++)
                    mask[index] = new Integer(Integer.parseInt("ff",16)).byteValue() ;
        } else {
            // Cloning keeps the caller's mask array untouched.
            mask = filterMask.clone();
        }
        for(int index = 0; index < filterSubTree.length; index++) {
            if(mask(index,mask) > 0) {
                if(oid[index] != filterSubTree[index]) {
                    return false;
                }
            }
        }
        return true;
    }

    public byte[] getFilterMask() {
        return filterMask;
    }

    public byte[] getFilterProfileName() {
        return filterProfileName;
    }

    public int[] getFilterSubTree() {
        return filterSubTree;
    }

    public int getFilterType() {
        return filterType;
    }

    public Object getKey() {
        return getKey(filterProfileName, filterSubTree);
    }

    /**
     * The key is the profile name, then "##", then each sub-identifier's decimal digits joined
     * with no separator, e.g. "p" and {1,3,6} give "p##136".
     */
    public static Object getKey(byte[] filterProfileName, int[] filterSubTree) {
        String fileProfileStr = new String(filterProfileName);
        StringBuffer ret = new StringBuffer(fileProfileStr);
        StringBuffer subTreeStr = new StringBuffer();

        ret.append("##");
        for(int i = 0; i < filterSubTree.length; i++)
            subTreeStr.append(new Integer(filterSubTree[i]).toString());
        ret.append(subTreeStr.toString());
        return ret.toString();
    }

    public int getRowStatus() {
        return rowStatus;
    }

    public int getStorageType() {
        return storageType;
    }

    /**
     * Position 9 reads byte 1 with bit 0x80>>>1 = 0x40; the result is nonzero only when that bit
     * is set.
     */
    private int mask(int index, byte[] mask) {
        int mask1 = 0x80 >>> (index % 8);
        return mask[index/8] & mask1;
    }

    public void setFilterMask(byte[] filterMask) {
        this.filterMask = filterMask;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setRowStatus(int rowStatus) {
        this.rowStatus = rowStatus;
    }

    public void setStorageType(int storageType) {
        this.storageType = storageType;
    }

}
