package unnamed;

/** One page of the poster screen (PosterActivity.posterItems). */
public final class PosterData {
}
