/*
 * Parses an access-control file into SNMP read policies, write policies and trap policies, all
 * held in static vectors shared by every instance. parseACLFile, or a constructor followed by
 * identification, sets up the single static token stream. identification then walks down through
 * specification, policies and parsePolicy for the community block, and through trapdefinition,
 * trapPolicies and parseTraps for the optional trap block. Each step pulls tokens through
 * jj_consume_token, which checks the expected kind, and peeks with jj_ntk to pick an alternative
 * or end a loop. A mismatch builds a ParseException from the kinds recorded in jj_la1 since the
 * last consumed token.
 */
package com.adventnet.aclparser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.Vector;

public class ACLParser implements ACLParserConstants
{
/**
 * Static, so every ACLParser and every parse share one list. policies() appends the READ_ONLY
 * policies here, and nothing clears the list, so a second parse adds to the results of the first.
 */
static Vector readCommunities = new Vector();
public Vector getReadCommunities()
{
	return readCommunities;
}
/**
 * Receives the READ_WRITE policies, shared and accumulated the same way as readCommunities.
 */
static Vector writeCommunities = new Vector();
public Vector getWriteCommunities()
{
	return writeCommunities;
}
/**
 * Filled by trapPolicies() with one DefaultTrapPolicy per trap entry, in file order.
 */
static Vector trapVector = new Vector();
public Vector getTrapVector()
{
	return trapVector;
}

/**
 * Only parseTok appends to this shared list.
 */
static   Vector buffer = new Vector();
static String ERR = "Parser Error : ";

 String aclFile = null;

public ACLParser()
{
}

/**
 * Takes exactly one argument, the file path. Any exception ends the run with no further output; a
 * ParseException has already been printed to standard error by parseACLFile.
 */
public static void main(String args[])
	{
	if (args.length != 1)
		{
		System.out.println("Parser Version 0.1:  Usage is :");
		System.out.println("java ACLParser inputfile");
		return;
		}
	try
	{
		parseACLFile(args[0]);
	}
	catch( Exception e)
	{
	}
	
	return;
	}
/**
 * The constructor throws Error on a second call, so only the first parse uses it and later files
 * go through ReInit instead.
 */
public static void parseACLFile(String filename) throws Exception
{
	FileInputStream fi = null;
	fi = new FileInputStream(filename);
	if (jj_initialized_once)
		ReInit(fi);
	else
		new ACLParser(fi);
	// A ParseException is reported on standard error and rethrown. Other failures, such as the
	// FileNotFoundException from opening the file above, propagate without a message.
	try {
		identification();
	} 
	catch (ParseException e) 
	{
	System.err.println(" Error parsing " + e);
	throw    e;
	} 
	
	return ;
}

  /**
   * Top rule: the ACL keyword, then the policy block, then a trap block only if the next token is
   * TRAP. With any other token the method returns without consuming it and without error, and
   * whatever follows is left unread.
   */
  final public static void identification() throws ParseException {
    jj_consume_token(ACL);
    specification();
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case TRAP:
        trapdefinition();
      break;
    default:
      // Records that this choice point was tried at the current generation, so an error raised
      // before the next consumed token lists the kinds it would have accepted.
      jj_la1[0] = jj_gen;
      ;
    }
  }

  final public static void trapdefinition() throws ParseException {
    jj_consume_token(TRAP);
    trapSpecification();
  }

  /**
   * Expects ASSIGN and LBRACE, then zero or more braced trap entries, then RBRACE; the loop
   * continues only while the peeked token is LBRACE.
   */
  final public static void trapSpecification() throws ParseException {
    jj_consume_token(ASSIGN);
    jj_consume_token(LBRACE);
    label_1:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case LBRACE:
        ;
        break;
      default:
        jj_la1[1] = jj_gen;
        break label_1;
      }
      trapPolicies();
    }
    jj_consume_token(RBRACE);
  }

  /**
   * Same shape as trapSpecification: ASSIGN, LBRACE, zero or more braced policies, RBRACE. An
   * empty block yields no policies and no error.
   */
  final public static void specification() throws ParseException {
    jj_consume_token(ASSIGN);
    jj_consume_token(LBRACE);
    label_2:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case LBRACE:
        ;
        break;
      default:
        jj_la1[2] = jj_gen;
        break label_2;
      }
      policies();
    }
    jj_consume_token(RBRACE);
  }

  final public static void trapPolicies() throws ParseException {
 DefaultTrapPolicy tp ;
    jj_consume_token(LBRACE);
    tp = parseTraps();
	jj_consume_token(RBRACE);
	if ( tp != null)
		trapVector.addElement(tp);
  }

  final public static void policies() throws ParseException {
 DefaultAccessPolicy ap;
    jj_consume_token(LBRACE);
    ap = parsePolicy();
	jj_consume_token(RBRACE);
	if (ap != null )
	{
		// READ_ONLY access sends the policy to readCommunities, and READ_WRITE sends it to
		// writeCommunities.
		if ( ap.isReadPolicy())
      			readCommunities.addElement(ap);	
		else
      			writeCommunities.addElement(ap);	
		ap = null;
	}
  }

  /**
   * Fields must appear in the fixed order COMMUNITIES, ACCESS, MANAGERS, each followed by ASSIGN.
   * setManagers resolves host names immediately, so parsing can block on lookups, and unknown
   * hosts are dropped with a message.
   */
  final public static DefaultAccessPolicy parsePolicy() throws ParseException {
 DefaultAccessPolicy ap = new DefaultAccessPolicy();
 Vector communities = null;
 Vector managers = null;
 boolean isRead=false;
    jj_consume_token(COMMUNITIES);
    jj_consume_token(ASSIGN);
    communities = parseEntity();
    jj_consume_token(ACCESS);
    jj_consume_token(ASSIGN);
    isRead = checkAccess();
    jj_consume_token(MANAGERS);
    jj_consume_token(ASSIGN);
    managers = parseEntity();
	ap.setCommunities(communities);
	if( communities.isEmpty())
		System.out.println(" Empty Vector found ");	
	if( managers.isEmpty())
		System.out.println (" Empty Vector #### found ");	
	ap.setManagers( managers );
	ap.setReadPolicy( isRead );
	return ap;
  }

  /**
   * A trap entry needs TRAP_COMMUNITY, HOSTS, TRAP_NUM and ENTERPRISE in exactly this order, each
   * followed by ASSIGN. A missing or misplaced field throws ParseException from the failed
   * consume.
   */
  final public static DefaultTrapPolicy parseTraps() throws ParseException {
 DefaultTrapPolicy tp = new DefaultTrapPolicy();
 Vector managers = null;
 String community = null;
 int  trapno ;
 String oid  ;
    jj_consume_token(TRAP_COMMUNITY);
    jj_consume_token(ASSIGN);
    community = 		parseTrapCommunity();
    jj_consume_token(HOSTS);
    jj_consume_token(ASSIGN);
    managers = parseHosts();
    jj_consume_token(TRAP_NUM);
    jj_consume_token(ASSIGN);
    trapno = parseTrapIndex();
    jj_consume_token(ENTERPRISE);
    jj_consume_token(ASSIGN);
    oid = parseOid();
	tp.setCommunity( community);
	tp.setManagers( managers);
	tp.setTrapIndex( trapno);
	tp.setEnterpriseOID( oid);
	return tp;
  }

  final public static String parseTrapCommunity() throws ParseException {
  Token t = null;
    t = jj_consume_token(NAME);
	return t.image;
  }

  /**
   * Parses a comma-separated list of one or more hosts. Each element is stored as the token text
   * of a NAME or IPADDRESS.
   */
  final public static Vector parseHosts() throws ParseException {
 Vector v = new Vector(); 
    parseSingle( v );
    label_3:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case COMMA:
        ;
        break;
      default:
        jj_la1[3] = jj_gen;
        break label_3;
      }
      jj_consume_token(COMMA);
      parseSingle( v );
    }
	return v;
  }

  final public static Token parseIpAddress() throws ParseException {
    jj_consume_token(IPADDRESS);
	// After a successful consume, token is the IPADDRESS token just matched.
	return token;
  }

  final public static Vector parseEntity() throws ParseException {
 Vector v = new Vector(); 
    parseSingle( v );
    label_4:
    while (true) {
      switch (jj_ntk==-1?jj_ntk():jj_ntk) {
      case COMMA:
        ;
        break;
      default:
        jj_la1[4] = jj_gen;
        break label_4;
      }
      jj_consume_token(COMMA);
      parseSingle( v );
    }
	return v;
  }

  /**
   * Accepts a single IPADDRESS or NAME. For any other kind it records choice point 5, and the
   * request for kind -1 fails, so generateParseException adds no extra kind and the message lists
   * only the kinds recorded for this choice.
   */
  final public static void parseSingle(Vector vector ) throws ParseException {
  Token t = null;
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case IPADDRESS:
      t = parseIpAddress();
      break;
    case NAME:
      t = jj_consume_token(NAME);
      break;
    default:
      jj_la1[5] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
	vector.addElement( t.image);
  }

  final public static void parseName(Vector vector) throws ParseException {
    jj_consume_token(NAME);
	vector.addElement(token.image);
  }

  final public static int parseTrapIndex() throws ParseException {
  Token t =null;
    t = jj_consume_token(NUMBER);
	// The NUMBER text is converted with Integer, so a value outside the int range throws
	// NumberFormatException rather than ParseException.
	return new Integer(t.image).intValue();
  }

  final public static String parseOid() throws ParseException {
  Token t = null;
    t = jj_consume_token(OID);
	return t.image;
  }

  final public static void parseTokWithComma() throws ParseException {
    jj_consume_token(COMMA);
    parseTok();
  }

  final public static void parseTok() throws ParseException {
 Token t = null;
    t = jj_consume_token(NAME);
	buffer.addElement(t.image);
  }

  /**
   * Returns true for READ_ONLY and false for READ_WRITE; the result becomes the readPolicy flag of
   * DefaultAccessPolicy.
   */
  final public static boolean checkAccess() throws ParseException {
    switch (jj_ntk==-1?jj_ntk():jj_ntk) {
    case READ_ONLY:
      jj_consume_token(READ_ONLY);
	return true;
    case READ_WRITE:
      jj_consume_token(READ_WRITE);
	return false;
    default:
      jj_la1[6] = jj_gen;
      jj_consume_token(-1);
      throw new ParseException();
    }
  }

  /**
   * Set by whichever constructor runs first; parseACLFile checks it to choose ReInit over a second
   * construction.
   */
  private static boolean jj_initialized_once = false;
  public static ACLParserTokenManager token_source;
  static ASCII_CharStream jj_input_stream;
  /**
   * token is the last consumed token and the head of a linked list of looked-ahead tokens reached
   * through next; jj_nt is scratch space for jj_ntk.
   */
  public static Token token, jj_nt;
  /**
   * Holds the kind of the token after token, or -1 when it has not been peeked yet. It is reset to
   * -1 on each consume so the next peek fetches again.
   */
  private static int jj_ntk;
  /**
   * Counts consumed tokens; comparing jj_la1 entries against it shows which failed choice points
   * belong to the current position.
   */
  private static int jj_gen;
  private static final int[] jj_la1 = new int[7];
  /**
   * One bit mask per choice point, with bit j set for each token kind j accepted there;
   * generateParseException reads it.
   */
  private static final int[] jj_la1_0 = {0x4000,0x80,0x80,0x800000,0x800000,0x1080000,0x1800,};

  /**
   * All parser state is static and jj_initialized_once is never reset, so a second call to any of
   * the three constructors throws Error. The ReInit methods reset the same static fields instead.
   */
  public ACLParser(InputStream stream) {
	  if (jj_initialized_once) {
		  System.out.println("ERROR: Second call to constructor of static parser.  You must");
		  System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
		  System.out.println("       during parser generation.");
		  throw new Error();
	  }
	  jj_initialized_once = true;
	  jj_input_stream = new ASCII_CharStream(stream, 1, 1);
	  token_source = new ACLParserTokenManager(jj_input_stream);
	  token = new Token();
	jj_ntk = -1;
	jj_gen = 0;
	// -1 never equals jj_gen, which starts at 0, so no choice point counts as failed before
	// parsing begins.
	for (int i = 0; i < 7; i++) jj_la1[i] = -1;
  }

  /**
   * Reuses the existing stream and token manager objects, so a constructor must have run first;
   * before that, jj_input_stream is null.
   */
  public static void ReInit(InputStream stream) {
	ACLParser.jj_input_stream.ReInit(stream, 1, 1);
	ACLParser.token_source.ReInit(ACLParser.jj_input_stream);
	token = new Token();
	jj_ntk = -1;
	jj_gen = 0;
	for (int i = 0; i < 7; i++) jj_la1[i] = -1;
  }

  public ACLParser(Reader stream) {
	  if (jj_initialized_once) {
		  System.out.println("ERROR: Second call to constructor of static parser.  You must");
		  System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
		  System.out.println("       during parser generation.");
		  throw new Error();
	  }
	  jj_initialized_once = true;
	  jj_input_stream = new ASCII_CharStream(stream, 1, 1);
	  token_source = new ACLParserTokenManager(jj_input_stream);
	  token = new Token();
	jj_ntk = -1;
	jj_gen = 0;
	for (int i = 0; i < 7; i++) jj_la1[i] = -1;
  }

  public static void ReInit(Reader stream) {
	ACLParser.jj_input_stream.ReInit(stream, 1, 1);
	ACLParser.token_source.ReInit(ACLParser.jj_input_stream);
	token = new Token();
	jj_ntk = -1;
	jj_gen = 0;
	for (int i = 0; i < 7; i++) jj_la1[i] = -1;
  }

  public ACLParser(ACLParserTokenManager tm) {
	  if (jj_initialized_once) {
		  System.out.println("ERROR: Second call to constructor of static parser.  You must");
		  System.out.println("       either use ReInit() or set the JavaCC option STATIC to false");
		  System.out.println("       during parser generation.");
		  throw new Error();
	  }
	  jj_initialized_once = true;
	ACLParser.token_source = tm;
	token = new Token();
	jj_ntk = -1;
	jj_gen = 0;
	for (int i = 0; i < 7; i++) jj_la1[i] = -1;
  }

  /**
   * An instance method, unlike the other ReInit overloads, but it resets the same static fields.
   */
  public void ReInit(ACLParserTokenManager tm) {
	ACLParser.token_source = tm;
	token = new Token();
	jj_ntk = -1;
	jj_gen = 0;
	for (int i = 0; i < 7; i++) jj_la1[i] = -1;
  }

  /**
   * Takes the next token from the lookahead list if one was already peeked, otherwise from the
   * token manager. On a match it increments jj_gen and returns the token. On a mismatch it puts
   * token back, so the failing token stays unconsumed, and saves the wanted kind for the error
   * message.
   */
  final private static Token jj_consume_token(int kind) throws ParseException {
	Token oldToken;
	if ((oldToken = token).next != null) token = token.next;
	else token = token.next = ACLParser.token_source.getNextToken();
	jj_ntk = -1;
	if (token.kind == kind) {
	  jj_gen++;
	  return token;
	}
	token = oldToken;
	jj_kind = kind;
	throw generateParseException();
  }

  final public static Token getNextToken() {
	if (token.next != null) token = token.next;
	else token = token.next = ACLParser.token_source.getNextToken();
	jj_ntk = -1;
	jj_gen++;
	return token;
  }

  /**
   * Peeks index tokens ahead without consuming: 0 gives the current token and 1 the next, fetching
   * and linking any that are missing.
   */
  final public static Token getToken(int index) {
	Token t = token;
	for (int i = 0; i < index; i++) {
	  if (t.next != null) t = t.next;
	  else t = t.next = ACLParser.token_source.getNextToken();
	}
	return t;
  }

  /**
   * Peeks the kind of the next token and caches it in jj_ntk. The fetched token is linked after
   * token, so a later consume takes it without reading again.
   */
  final private static int jj_ntk() {
	if ((jj_nt=token.next) == null)
	  return (jj_ntk = (token.next=ACLParser.token_source.getNextToken()).kind);
	else
	  return (jj_ntk = jj_nt.kind);
  }

  private static java.util.Vector jj_expentries = new java.util.Vector();
  private static int[] jj_expentry;
  private static int jj_kind = -1;

  /**
   * Builds the expected-token set from the kind wanted by the failed consume, plus every kind from
   * choice points whose jj_la1 entry equals jj_gen, that is, those tried since the last consumed
   * token. Example: if the loop in specification saw a non-LBRACE token, it recorded jj_la1[2]; if
   * the RBRACE consume then failed, the message lists RBRACE together with the kinds in
   * jj_la1_0[2].
   */
  public static final ParseException generateParseException() {
	jj_expentries.removeAllElements();
	boolean[] la1tokens = new boolean[25];
	for (int i = 0; i < 25; i++) {
	  la1tokens[i] = false;
	}
	if (jj_kind >= 0) {
	  la1tokens[jj_kind] = true;
	  // Cleared so a later call without a fresh failed consume does not report this kind again.
	  jj_kind = -1;
	}
	for (int i = 0; i < 7; i++) {
	  if (jj_la1[i] == jj_gen) {
		for (int j = 0; j < 32; j++) {
		  if ((jj_la1_0[i] & (1<<j)) != 0) {
			la1tokens[j] = true;
		  }
		}
	  }
	}
	for (int i = 0; i < 25; i++) {
	  if (la1tokens[i]) {
		jj_expentry = new int[1];
		jj_expentry[0] = i;
		jj_expentries.addElement(jj_expentry);
	  }
	}
	int[][] exptokseq = new int[jj_expentries.size()][];
	for (int i = 0; i < jj_expentries.size(); i++) {
	  exptokseq[i] = (int[])jj_expentries.elementAt(i);
	}
	return new ParseException(token, exptokseq, tokenImage);
  }

  /**
   * Tracing hooks with empty bodies; calling them has no effect.
   */
  public static final void enable_tracing() {
  }

  public static final void disable_tracing() {
  }

}
