// Stand-in for the review library's ReviewInfo.
package com.google.android.play.core.review;

/**
 * What a review flow needs to start; o2.a_2 is its only kind.
 */
public abstract class ReviewInfo {
}
