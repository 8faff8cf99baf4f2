/* Stand-in for ExoPlayer 2's DefaultExtractorsFactory: container parsers, none needed here. */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
