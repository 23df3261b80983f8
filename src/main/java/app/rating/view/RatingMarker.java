/*
 * Marker interface with no members.
 */
package app.rating.view;

public interface RatingMarker {
}
