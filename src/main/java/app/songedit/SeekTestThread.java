/*
 * Decides, at most once per week, whether seeking inside a file works on this device, then
 * prepares a MediaPlayer for the activity's audio file. The test writes a scratch file of 80
 * copies of SilenceTestData.silenceData and plays a byte window of it. It then watches the static
 * start and completion times set by this loop and by CompletionTimestampListener. The outcome goes
 * to shared preferences and to the activity's seekTestPassed field, and only then is the player
 * for the real file created; a failure to open that file posts a read-error alert.
 */
package app.songedit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.elvatra.video.Activity.SongEditActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Random;

import photo.slideshow.video.status.maker.dreamApps.R;

public final class SeekTestThread extends Thread {
    public final SongEditActivity activity;

    @Override
    public void run() {
        boolean seekTestResult = false;
        SongEditActivity songEditActivity = this.activity;
        SharedPreferences prefs = songEditActivity.getPreferences(Context.MODE_PRIVATE);
        // Test the seek feature at most once per week; otherwise reuse the stored result.
        boolean lastSeekTestResult = prefs.getBoolean("seek_test_result", seekTestResult);
        // A missing date reads as 0, so the first run always falls into the test branch.
        long lastSeekTestDate = prefs.getLong("seek_test_date", 0);
        Date now = new Date();
        seekTest:
        if (now.getTime() - lastSeekTestDate < ((1000 * 60) * 60) * 24 * 7) {
            seekTestResult = lastSeekTestResult;
        } else {
            // A random long in the name makes a clash with an existing file unlikely.
            String seekTestPath = "/sdcard/silence"
                + new Random().nextLong() + ".mp3";
            File seekTestFile = new File(seekTestPath);
            boolean randomAccessFileOk = false;
            try {
                // Opening in read mode succeeds only for an existing file; in that case the test
                // is skipped and seekTestResult stays false.
                new RandomAccessFile(seekTestFile, "r");
                randomAccessFileOk = true;
            } catch (Exception e) {
            }
            // Only run the test with a file that does not exist yet.
            if (!randomAccessFileOk) {
                try {
                    seekTestFile.createNewFile();
                    try {
                        FileOutputStream out = new FileOutputStream(seekTestFile);
                        // 80 writes of 104 bytes give a file of 8320 bytes.
                        for (int i = 0; i < 80; ++i) {
                            out.write(SilenceTestData.silenceData, 0, 104);
                        }
                        out.close();
                        MediaPlayer player = new MediaPlayer();
                        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        FileInputStream in = new FileInputStream(seekTestPath);
                        // Offset 7280 plus length 1040 ends at byte 8320, so the player gets the
                        // last ten copies of the block.
                        player.setDataSource(in.getFD(), 0x1c70, 0x410);
                        in.close();
                        player.prepare();
                        // Both statics are reset before the listener is set and playback starts,
                        // so values from an earlier run cannot count.
                        SilenceTestData.startTime = 0;
                        SilenceTestData.completionTime = 0;
                        player.setOnCompletionListener(new CompletionTimestampListener());
                        player.start();
                        // Wait until playback has moved past the start before timing it.
                        int i = 0;
                        // Polls every 10 ms for up to 200 rounds, about two seconds, for the
                        // playback position to move past zero.
                        while (i < 200 && SilenceTestData.startTime == 0) {
                            try {
                                if (player.getCurrentPosition() > 0) {
                                    // Seek was accepted.
                                    SilenceTestData.startTime = System.currentTimeMillis();
                                }
                                Thread.sleep(10);
                                i++;
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Delete file.
                                try {
                                    seekTestFile.delete();
                                } catch (Exception e2) {
                                }
                                // The date is written so the test is not retried for a week, while
                                // the result written back is the value read before the test.
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putLong("seek_test_date", now.getTime());
                                editor.putBoolean("seek_test_result", lastSeekTestResult);
                                editor.commit();
                                seekTestResult = false;
                                player.release();
                                break seekTest;
                            }
                        }
                        // No start time after the polling window means the position never
                        // advanced. The date is stored, the old result is kept and false is used.
                        if (SilenceTestData.startTime == 0) {
                            // error, give up
                            try {
                                seekTestFile.delete();
                            } catch (Exception e2) {
                            }
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putLong("seek_test_date", now.getTime());
                            editor.putBoolean("seek_test_result", lastSeekTestResult);
                            editor.commit();
                            seekTestResult = false;
                            player.release();
                            break seekTest;
                        }
                        // Waits up to 300 rounds of 10 ms, about three seconds, for the completion
                        // listener to set its time.
                        for (int j = 0; j < 300; ++j) {
                            if (SilenceTestData.completionTime != 0) {
                                break;
                            }
                            Thread.sleep(10);
                        }
                        // Passes only if completion came after the start and less than 2000 ms
                        // later. For example, with a start of 5000, a completion at 6200 passes
                        // and one at 7500 fails.
                        if (SilenceTestData.completionTime > SilenceTestData.startTime &&
                            SilenceTestData.completionTime <
                            SilenceTestData.startTime + 2000) {
                            // On failure, lastSeekTestResult keeps its previously stored value, so
                            // this write never turns an earlier true into false.
                            lastSeekTestResult = true;
                        }
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("seek_test_date", now.getTime());
                        editor.putBoolean("seek_test_result", lastSeekTestResult);
                        editor.commit();
                        player.release();
                    } catch (Exception e) {
                        seekTestFile.delete();
                        seekTestResult = false;
                        break seekTest;
                    }
                } catch (Exception e) {
                    seekTestResult = false;
                    break seekTest;
                }
                try {
                    seekTestFile.delete();
                } catch (Exception e) {
                }
                // Reached only after a completed run; the value just stored becomes the result.
                seekTestResult = lastSeekTestResult;
            }
        }
        // Every path through the labelled block ends here, including the early breaks.
        songEditActivity.seekTestPassed = seekTestResult;

        System.out.println("Seek test done, creating media player.");
        try {
            // This player is created whatever the test result was, and only an IOException is
            // caught here.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(songEditActivity.audioFile.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            songEditActivity.mediaPlayer = player;
        } catch (IOException e) {
            songEditActivity.handler.post(new Runnable() {
                @Override
                public void run() {
                    SongEditActivity activity = SeekTestThread.this.activity;
                    CharSequence message = activity.getResources().getText(R.string.str_read_error);
                    new AlertDialog.Builder(activity, R.style.AppStyle10).setTitle(R.string.str_alert_title_failure).setMessage(message).setPositiveButton(R.string.str_alert_ok_button, null).setCancelable(false).show();
                }
            });
        }
    }

    public SeekTestThread(SongEditActivity songEditActivity) {
        this.activity = songEditActivity;
    }
}
