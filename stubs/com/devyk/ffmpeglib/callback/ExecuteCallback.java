/* Stand-in for the devyk ffmpeglib ExecuteCallback: the stages of one run, on the main thread. */
package com.devyk.ffmpeglib.callback;

import com.devyk.ffmpeglib.entity.LogMessage;

public interface ExecuteCallback {

    void onStart(Long executionId);

    /** One line of ffmpeg's log. */
    void onFFmpegExecutionMessage(LogMessage message);

    /** Percent (0 to 100) of the expected output length written so far. */
    void onProgress(float progress);

    void onSuccess(long executionId);

    /** The message is the end of ffmpeg's log. */
    void onFailure(long executionId, String message);

    void onCancel(long executionId);
}
