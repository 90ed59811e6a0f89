/*
 * Represents an ICMP message as type, code, checksum, two 16-bit header fields and a payload.
 * buildICMPPacket parses an 8-byte header plus payload into an instance, and getBytes writes the
 * same layout back, low byte first for each 16-bit field. Callers zero the checksum, serialize,
 * and pass the bytes to the native computeChecksum.
 */
package solvadex;

import java.io.IOException;

public final class ICMPPacket {
	
	protected byte TYPE;
	protected byte CODE;
	protected char CHECKSUM;
	protected short LO; // Implementado como identificador
	protected short HI; // Implementado como número de sequência.
	protected byte[] buffer;
	protected int length; // Tamanho do buffer.
	public static byte ICMP_ECHOREPLY 		= 0;
	public static byte ICMP_DEST_UNRCH  	= 3;
	public static byte ICMP_ECHOREQ 			= 8;
	
	// Implemntação das mensagens de erro do ICMP_DEST_UNACH
	public final static byte ICMP_NETWORK_UNRCH = 0;
	public final static byte ICMP_HOST_UNRCH = 1;
	public final static byte ICMP_PROTOCOL_UNRCH = 2;
	public final static byte ICMP_PORT_UNRCH = 3;
	public final static byte ICMP_FRAGM_NEEDED = 4;
	public final static byte ICMP_SOURCE_ROUTE = 5;
	
	public final static short ICMP_MIN_LENGTH = 8;
	/**
	 * buildICMPPacket applies this limit to the whole input and setBuffer to the payload alone, so
	 * getBytes can produce up to 1032 bytes.
	 */
	public final static short ICMP_MAX_LENGTH = 1024;

	static{
		// If the native library cannot be found, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("solvadex");
	}
	
	public ICMPPacket(
		byte type, byte code, short id_, 
		short seq)
	{
		setType(type);
		setCode(code);
		setSequenceNumber(seq);
		setID(id_);
		
		// Setup do array.
		buffer = null;
		length = 0;
	}
	
	public static ICMPPacket buildICMPPacket(byte[] buf) throws IOException{
		ICMPPacket pkt = null;
		
		if (buf == null)
			return pkt;
		if (buf.length < ICMP_MIN_LENGTH)
			throw new IOException("Buffer too small.");
		if (buf.length > ICMP_MAX_LENGTH)
			throw new IOException("Buffer too big.");
		
		// A 12-byte input leaves a 4-byte payload, and an 8-byte input leaves an empty one.
		byte[] buffer = new byte[buf.length - ICMP_MIN_LENGTH];
		
		byte TYPE = buf[0];
		byte CODE = buf[1];
		// Byte 2 is taken as the low byte and byte 3 as the high one, each unsigned.
		char CHECKSUM = (char)((buf[2] & 0xFF) + 256*(buf[3] & 0xFF));
		// Bytes 0x01, 0x02 give 0x0201 = 513, and values above 32767 wrap to negative shorts.
		short LO = (short)((buf[4] & 0xFF) + 0x100*(buf[5] & 0xFF));
		short HI = (short)((buf[6] & 0xFF) + 0x100*(buf[7] & 0xFF));
		// The payload follows the 8 byte header (buf holds no IP header).
		for(short i = 8; i < buf.length; i++){ // Os dados começam no byte 8.
			buffer[i-8] = buf[i];
		}
		
		// The constructor takes the identifier before the sequence number, so bytes 4-5 become the
		// ID and bytes 6-7 the sequence.
		pkt = new ICMPPacket(TYPE, CODE, LO, HI);
		pkt.setChecksum(CHECKSUM);
		pkt.setBuffer(buffer);

		return pkt;
	}
	
	public native char computeChecksum(byte[] packet);
	
	public byte[] getBuffer(){
		return this.buffer;
	}
	
	public int getBufferLength(){
		// Requires a payload, because with a null buffer this throws NullPointerException.
		return this.buffer.length;
	}
	
	public byte[] getBytes(){
		byte[] pkt = new byte[ICMP_MIN_LENGTH + length];
		pkt[0] = this.getType();
		pkt[1] = this.getCode();
		// A checksum of 0x1234 is stored as 0x34 then 0x12, the order buildICMPPacket reads back.
		pkt[2] = (byte)(CHECKSUM%0x100);
		pkt[3] = (byte)(CHECKSUM/0x100);
		pkt[4] = (byte)LO; pkt[5] = (byte)(LO>>8);
		pkt[6] = (byte)HI; pkt[7] = (byte)(HI>>8);
		
		// Relies on length equalling buffer.length, which setBuffer keeps in step.
		for(short i = 8; i < length+ICMP_MIN_LENGTH; i++)
			pkt[i] = buffer[i-8];
		return pkt;
	}
	
	public char getChecksum(){
		return CHECKSUM;
	}
	
	public byte getCode(){
		return CODE;
	}
	
	public short getID(){
		return LO;
	}

	public short getSequenceNumber(){
		return HI;
	}
	
	public int getSize(){
		byte[] aux = getBytes();
		if (aux != null){
			return aux.length;
		} else {
			return 0;
		}
	}
	
	public byte getType(){
		return TYPE;
	}
	
	public void setBuffer(byte[] buf) throws IOException{
		if (buf != null){
			int buflen = buf.length;
			
			if (buflen >ICMP_MAX_LENGTH)
				throw new IOException("Buffer overrun. " +
						"Maximum buffer size allowed is 1024 bytes.");
			
			buffer = null;
			// Copies the bytes, so later changes to the caller's array do not alter the packet.
			buffer = new byte[buflen];
			for(int i = 0; i < buflen; i++)
				buffer[i] = buf[i];
			length = buflen;
		} else {
			buffer = null;
			length = 0;
		}
	}
	
	public void setChecksum(char CHECKSUM_){
		this.CHECKSUM = CHECKSUM_;
	}
	
	public void setCode(byte CODE_){
		this.CODE = CODE_;
	}
	
	public void setID(short LO_){
		this.LO = LO_;
	}
	
	public void setSequenceNumber(short HI_){
		this.HI = HI_;
	}
	
	public void setType(byte TYPE_){
		this.TYPE = TYPE_;
	}

}
