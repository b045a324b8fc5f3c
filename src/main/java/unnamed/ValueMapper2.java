/*
 * Maps any object to an int through one method, usable as a lambda.
 */
package unnamed;

public interface ValueMapper2 {
  int map(Object n);
}
