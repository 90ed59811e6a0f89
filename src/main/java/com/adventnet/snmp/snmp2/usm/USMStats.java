/*
 * Holds process-wide USM error counters as static longs that every caller shares. The shown code
 * increments only unsupported security levels and decryption errors, through package-private
 * methods, while public getters expose all six counts.
 */
package com.adventnet.snmp.snmp2.usm;

public class USMStats {
  /**
   * Every counter starts at zero, and no method here resets it.
   */
  static long unsupportedSecLevels = 0;
  static long notInTimeWindows     = 0;
  static long unknownUserNames     = 0; 
  static long unknownEngineIDs     = 0;
  static long wrongDigests         = 0;
  static long decryptionErrors     = 0;  

  static void incrUnsupportedSecLevels() {
    unsupportedSecLevels++;
  }

  static void incrDecryptionErrors() {
    decryptionErrors++;
  }

  public static long getUnsupportedSecLevels() {
    return unsupportedSecLevels;
  }

  public static long getNotInTimeWindows() {
    return notInTimeWindows;
  }

  public static long getUnknownUserNames() {
    return unknownUserNames;
  }

  public static long getUnknownEngineIDs() {
    return unknownEngineIDs;
  }

  public static long getWrongDigests() {
    return wrongDigests;
  }

  public static long getDecryptionErrors() {
    return decryptionErrors;
  }
}
