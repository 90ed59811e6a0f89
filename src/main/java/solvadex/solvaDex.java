package solvadex;

import java.io.IOException;
import java.net.UnknownHostException;

public class solvaDex {
	String hostName; // Nome do host.
	int socket; // Descritor do socket.
	int ttl; // Tempo máximo de espera (ms).
	
	/* Buffer utilizado para o método read.
	 * Guarda a resposta devolvida por icmp_send
	 * até a próxima leitura.
	 */
	byte[] buffer;
	
	static{
		System.loadLibrary("solvadex");
	}
	
	public solvaDex(String hostname_){
		this.hostName = hostname_;
		// Timeout is in milliseconds and applies to both sending and listening.
		this.ttl = 10000; // Padrão: 10s
		this.socket = open(hostname_);
	}
	
	public native void close_sock(int socket);
		
	public void destroy(){
		close_sock(socket);
	}
	
	public String getHostName(){
		return this.hostName;
	}
	
	public int getTimeout(){
		return this.ttl;
	}
	
	public native byte[] icmp_send(byte[] buffer, int socket, 
			String ip, int ttl);
	
	public native byte[] listen(int socket, 
			String ip, int ttl);
	public native int open(String ip);
	
	public ICMPPacket read() throws IOException, TimeOutException, 
		UnknownHostException{
		ICMPPacket p = null;
		byte[] ret   = null;
		
		// A reply kept by send is handed out once and then dropped, so the following read goes to
		// the socket.
		if (buffer == null) { // Rede?
			/* ret será null se não for possível fazer a leitura
			 * do pacote no socket.
			 */
			ret   = listen(socket,this.hostName, ttl);
			// A failed or empty socket read yields null instead of an exception.
			if (ret == null){
				return p;
			} else {
				p = ICMPPacket.buildICMPPacket(ret);
			}
		}else{ // Buffer?
			p = ICMPPacket.buildICMPPacket(buffer);
			buffer = null;
		}
		
		return p;
	}
	
	public void send(ICMPPacket p) throws IOException, UnknownHostException{
		// Calculando o checksum do pacote.
		p.setChecksum((char)0);
		p.setChecksum(p.computeChecksum(p.getBytes()));
		
		// The reply from icmp_send replaces any reply still waiting for read.
		buffer = icmp_send(p.getBytes(), socket, hostName, ttl);
	}
		
	/**
	 * setTimeout
	 * Configura o tempo máximo de espera de pacotes
	 * (leitura/escrita)
	 * @param millis milisegundos de expiração.
	 */
	public void setTimeout(int millis){
		this.ttl = millis;
	}
}
