/*
 * Stand-in for the LAME MP3 encoder library net.sourceforge.lame (not served): only the members
 * ResGuard's Detector calls. It does NOT produce MP3: encodeBuffer copies the 16-bit PCM input
 * bytes unchanged into the output buffer, so the caller's cough clip files hold raw PCM
 * (format as given to the constructor) under their .mp3 names.
 */
package net.sourceforge.lame.lowlevel;

import javax.sound.sampled.AudioFormat;

import net.sourceforge.lame.mp3.MPEGMode;

public class LameEncoder {

    /** Largest chunk one encodeBuffer call takes and returns, in bytes. */
    public static final int BUFFER_SIZE = 1 << 16;
    public final AudioFormat sourceFormat;
    public boolean closed = false;

    /**
     * bitRate, channelMode, quality and vbr are ignored here, since no MP3 is encoded.
     */
    public LameEncoder(AudioFormat sourceFormat, int bitRate, MPEGMode channelMode, int quality, boolean vbr) {
        this.sourceFormat = sourceFormat;
    }

    public int getPCMBufferSize() {
        return BUFFER_SIZE;
    }

    /** Copies up to the output's size from pcm[offset..offset+length); 0 when there is nothing left. */
    public int encodeBuffer(byte[] pcm, int offset, int length, byte[] encoded) {
        if (closed) throw new IllegalStateException("Encoder closed");
        int count = Math.max(0, Math.min(Math.min(length, pcm.length - offset), encoded.length));
        if (count > 0) System.arraycopy(pcm, offset, encoded, 0, count);
        return count;
    }

    public void close() {
        closed = true;
    }
}
