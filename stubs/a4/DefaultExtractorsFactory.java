package a4;

/** Stand-in for ExoPlayer 2's DefaultExtractorsFactory: container parsers, none needed here. */
public class DefaultExtractorsFactory {
}
