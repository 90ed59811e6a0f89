/*
 * Native side of solvadex: ICMP over a raw socket (Linux, needs root or CAP_NET_RAW).
 * Packets go out as the Java side builds them; replies come back without their IP header.
 */
#include <jni.h>
#include <errno.h>
#include <poll.h>
#include <stdio.h>
#include <stdint.h>
#include <string.h>
#include <time.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <netinet/in.h>

#define ICMP_ECHOREQ 8
#define ICMP_ECHOREPLY 0

static void throw_new(JNIEnv *env, const char *cls, const char *msg)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c != NULL)
		(*env)->ThrowNew(env, c, msg);
}

static void throw_errno(JNIEnv *env, const char *what)
{
	char msg[256];
	snprintf(msg, sizeof msg, "%s: %s", what, strerror(errno));
	throw_new(env, "java/io/IOException", msg);
}

/* Fills addr with the IPv4 address of host; throws UnknownHostException and returns -1 if none. */
static int resolve(JNIEnv *env, jstring host, struct sockaddr_in *addr)
{
	struct addrinfo hints, *res = NULL;
	const char *name;
	int rc;

	if (host == NULL) {
		throw_new(env, "java/net/UnknownHostException", "null host");
		return -1;
	}
	name = (*env)->GetStringUTFChars(env, host, NULL);
	if (name == NULL)
		return -1;
	memset(&hints, 0, sizeof hints);
	hints.ai_family = AF_INET;
	rc = getaddrinfo(name, NULL, &hints, &res);
	if (rc != 0 || res == NULL) {
		throw_new(env, "java/net/UnknownHostException", name);
		(*env)->ReleaseStringUTFChars(env, host, name);
		return -1;
	}
	memcpy(addr, res->ai_addr, sizeof *addr);
	freeaddrinfo(res);
	(*env)->ReleaseStringUTFChars(env, host, name);
	return 0;
}

static long now_ms(void)
{
	struct timespec ts;
	clock_gettime(CLOCK_MONOTONIC, &ts);
	return ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
}

/*
 * Waits up to ttl ms for an ICMP packet from addr that is not an echo request (on loopback the
 * socket also sees the requests it sends). With match != NULL an echo reply must carry the same
 * id and sequence (bytes 4 to 7) as match. Returns the ICMP part of the packet, or NULL:
 * *timed_out tells a timeout from a read error (then an IOException is pending).
 */
static jbyteArray receive(JNIEnv *env, int sock, const struct sockaddr_in *addr, int ttl,
		const unsigned char *match, int *timed_out)
{
	unsigned char buf[65536];
	long deadline = now_ms() + (ttl > 0 ? ttl : 0);

	*timed_out = 0;
	for (;;) {
		struct pollfd pfd;
		struct sockaddr_in from;
		socklen_t fromlen = sizeof from;
		long left = deadline - now_ms();
		ssize_t n;
		int ihl, rc;
		unsigned char *icmp;
		jbyteArray ret;

		if (left < 0)
			left = 0;
		pfd.fd = sock;
		pfd.events = POLLIN;
		rc = poll(&pfd, 1, (int)left);
		if (rc < 0 && errno == EINTR)
			continue;
		if (rc < 0) {
			throw_errno(env, "poll");
			return NULL;
		}
		if (rc == 0) {
			*timed_out = 1;
			return NULL;
		}
		n = recvfrom(sock, buf, sizeof buf, 0, (struct sockaddr *)&from, &fromlen);
		if (n < 0) {
			throw_errno(env, "recvfrom");
			return NULL;
		}
		if (from.sin_addr.s_addr != addr->sin_addr.s_addr || n < 20)
			continue;
		ihl = (buf[0] & 0x0f) * 4;
		if (n < ihl + 8)
			continue;
		icmp = buf + ihl;
		n -= ihl;
		if (icmp[0] == ICMP_ECHOREQ)
			continue;
		if (match != NULL && icmp[0] == ICMP_ECHOREPLY && memcmp(icmp + 4, match + 4, 4) != 0)
			continue;
		ret = (*env)->NewByteArray(env, (jsize)n);
		if (ret != NULL)
			(*env)->SetByteArrayRegion(env, ret, 0, (jsize)n, (const jbyte *)icmp);
		return ret;
	}
}

JNIEXPORT jint JNICALL Java_solvadex_solvaDex_open(JNIEnv *env, jobject self, jstring ip)
{
	return socket(AF_INET, SOCK_RAW, IPPROTO_ICMP);
}

JNIEXPORT void JNICALL Java_solvadex_solvaDex_close_1sock(JNIEnv *env, jobject self, jint sock)
{
	if (sock >= 0)
		close(sock);
}

/* Sends the packet to ip and waits up to ttl ms for its reply: the reply, or NULL if none came. */
JNIEXPORT jbyteArray JNICALL Java_solvadex_solvaDex_icmp_1send(JNIEnv *env, jobject self,
		jbyteArray buffer, jint sock, jstring ip, jint ttl)
{
	struct sockaddr_in addr;
	struct timeval tv;
	unsigned char pkt[1024 + 8];
	jsize len;
	int timed_out;
	jbyteArray ret;

	if (resolve(env, ip, &addr) < 0)
		return NULL;
	len = (*env)->GetArrayLength(env, buffer);
	if (len < 8 || len > (jsize)sizeof pkt) {
		throw_new(env, "java/io/IOException", "bad ICMP packet length");
		return NULL;
	}
	(*env)->GetByteArrayRegion(env, buffer, 0, len, (jbyte *)pkt);
	tv.tv_sec = ttl / 1000;
	tv.tv_usec = (ttl % 1000) * 1000;
	setsockopt(sock, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
	if (sendto(sock, pkt, len, 0, (struct sockaddr *)&addr, sizeof addr) < 0) {
		throw_errno(env, "sendto");
		return NULL;
	}
	ret = receive(env, sock, &addr, ttl, pkt, &timed_out);
	return ret;
}

/* Waits up to ttl ms for a packet from ip; TimeOutException if none, NULL if the read fails. */
JNIEXPORT jbyteArray JNICALL Java_solvadex_solvaDex_listen(JNIEnv *env, jobject self,
		jint sock, jstring ip, jint ttl)
{
	struct sockaddr_in addr;
	int timed_out;
	jbyteArray ret;

	if (resolve(env, ip, &addr) < 0)
		return NULL;
	ret = receive(env, sock, &addr, ttl, NULL, &timed_out);
	if (timed_out) {
		throw_new(env, "solvadex/TimeOutException", "no ICMP packet within the timeout");
		return NULL;
	}
	if (ret == NULL)
		(*env)->ExceptionClear(env);
	return ret;
}

/*
 * Internet checksum (RFC 1071) of the packet. Its low byte goes at offset 2 and its high byte at
 * offset 3, as ICMPPacket.getBytes writes it, so the words are summed low byte first.
 */
JNIEXPORT jchar JNICALL Java_solvadex_ICMPPacket_computeChecksum(JNIEnv *env, jobject self,
		jbyteArray packet)
{
	jsize n = (*env)->GetArrayLength(env, packet), i;
	jbyte *b = (*env)->GetByteArrayElements(env, packet, NULL);
	uint32_t sum = 0;

	if (b == NULL)
		return 0;
	for (i = 0; i + 1 < n; i += 2)
		sum += (uint8_t)b[i] | ((uint32_t)(uint8_t)b[i + 1] << 8);
	if (n & 1)
		sum += (uint8_t)b[n - 1];
	(*env)->ReleaseByteArrayElements(env, packet, b, JNI_ABORT);
	while (sum >> 16)
		sum = (sum & 0xffff) + (sum >> 16);
	return (jchar)(~sum & 0xffff);
}
