package com.adventnet.snmp.snmp2.usm;

/**
 * Process-wide counters shared by every user table, because the fields are static; nothing here
 * synchronizes updates.
 */
class USMStats {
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
}
