/*
 * Mutable record with public fields, pairing a music path with its length.
 */
package model;

/** The chosen music: its file and its length in milliseconds. */
public class RingtoneSettings {
    public String path;
    public int durationMs;
}
