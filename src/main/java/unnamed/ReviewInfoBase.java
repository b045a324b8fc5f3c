package unnamed;

/**
 * What a review flow request returns and the review dialog needs to be shown.
 */
public abstract class ReviewInfoBase {
}
