package com.adventnet.aclparser;

/**
 * Token kinds of the ACL file grammar. Each constant is an index into tokenImage, and both match
 * the kind numbers and the 25-kind masks in ACLParser, so all three change together.
 * <pre>
 * acl = {
 *   { communities = public, private
 *     access = read-only
 *     managers = localhost, 127.0.0.1 }
 * }
 * trap = {
 *   { trap-community = public
 *     hosts = localhost
 *     trap-num = 6
 *     enterprise = .1.3.6.1.4.1.2162 }
 * }
 * </pre>
 */
public interface ACLParserConstants {

  /**
   * Kinds 1 and 2, a blank and a tab, have no name here; they are skipped like 3 and 4.
   */
  int EOF = 0;
  int EOL = 3;
  int COMMENT = 4;
  int ACL = 5;
  int ASSIGN = 6;
  int LBRACE = 7;
  int RBRACE = 8;
  int COMMUNITIES = 9;
  int ACCESS = 10;
  int READ_ONLY = 11;
  int READ_WRITE = 12;
  int MANAGERS = 13;
  int TRAP = 14;
  int TRAP_COMMUNITY = 15;
  int HOSTS = 16;
  int TRAP_NUM = 17;
  int ENTERPRISE = 18;
  int IPADDRESS = 19;
  int NUMBER = 20;
  int DIGIT = 21;
  int OID = 22;
  int COMMA = 23;
  int NAME = 24;

  /**
   * The only lexical state.
   */
  int DEFAULT = 0;

  /**
   * Quoted text for each kind, used in parse error messages; the order must follow the kind
   * numbers.
   */
  String[] tokenImage = {
    "<EOF>",
    "\" \"",
    "\"\\t\"",
    "<EOL>",
    "<COMMENT>",
    "\"acl\"",
    "\"=\"",
    "\"{\"",
    "\"}\"",
    "\"communities\"",
    "\"access\"",
    "\"read-only\"",
    "\"read-write\"",
    "\"managers\"",
    "\"trap\"",
    "\"trap-community\"",
    "\"hosts\"",
    "\"trap-num\"",
    "\"enterprise\"",
    "<IPADDRESS>",
    "<NUMBER>",
    "<DIGIT>",
    "<OID>",
    "\",\"",
    "<NAME>",
  };

}
