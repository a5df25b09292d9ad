/*
 * Stand-in for the LAME MP3 encoder library net.sourceforge.lame (not served): the channel mode
 * the caller passes to the stand-in LameEncoder.
 */
package net.sourceforge.lame.mp3;

public enum MPEGMode {
    /**
     * Only MONO here; the LAME library's MPEGMode also has stereo modes.
     */
    MONO
}
