package solvadex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SolvaDexTest
{
    // Id and sequence bytes at or above 0x80 make sure they travel unsigned; the checksum of this
    // packet has its low byte above 0x80 too, and the kernel answers only a correct one.
    @Test
    public void echoRequestToLoopbackComesBackAsReply() throws Exception
    {
        solvaDex dex = new solvaDex("127.0.0.1");
        try {
            dex.setTimeout(3000);
            // (short)0x80C1 is -32575; the assertions compare shorts, so only the bits matter, not
            // the sign.
            ICMPPacket request = new ICMPPacket(ICMPPacket.ICMP_ECHOREQ, (byte)0, (short)0x80C1, (short)0x01F2);
            request.setBuffer("solvadex".getBytes("US-ASCII"));
            dex.send(request);
            ICMPPacket reply = dex.read();
            assertEquals(ICMPPacket.ICMP_ECHOREPLY, reply.getType());
            assertEquals((short)0x80C1, reply.getID());
            assertEquals((short)0x01F2, reply.getSequenceNumber());
            // The payload must come back byte for byte.
            assertArrayEquals(request.getBuffer(), reply.getBuffer());
        } finally {
            // Destroyed even when an assertion fails, so later tests can open their own.
            dex.destroy();
        }
    }

    // 127.0.0.2: a loopback address that no other test sends to, so no ICMP error comes from it.
    @Test(expected = TimeOutException.class)
    public void readWithNothingToReadTimesOut() throws Exception
    {
        solvaDex dex = new solvaDex("127.0.0.2");
        try {
            dex.setTimeout(300);
            dex.read();
        } finally {
            dex.destroy();
        }
    }
}
