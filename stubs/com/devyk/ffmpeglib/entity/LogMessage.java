/* Stand-in for the devyk ffmpeglib LogMessage: one line of ffmpeg's log. */
package com.devyk.ffmpeglib.entity;

public class LogMessage {
    public final long executionId;
    public final String text;

    public LogMessage(long executionId, String text) {
        this.executionId = executionId;
        this.text = text;
    }
}
