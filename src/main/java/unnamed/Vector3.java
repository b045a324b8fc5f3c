/*
 * Three-component double vector offering scaling, addition, squared length, value-based equality
 * and conversion to and from lists of floats. Each arithmetic operation returns a new vector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public final class Vector3
{
  public final double[] values;

  public Vector3(double[] values)
  {
    // The array is cloned, so later changes to the caller's array do not affect this vector. Its
    // length is not checked, but the methods below read indices 0 to 2.
    this.values = values.clone();
  }

  public Vector3(double x1, double x2, double x3)
  {
    this.values = new double[]{x1, x2, x3};
  }

  public static Vector3 fromList(ArrayList<Float> values)
  {
    // Any list that does not hold exactly three values yields null instead of a vector.
    if (values.size() != 3)
      return null;

    final double[] array = new double[values.size()];

    for (int i = 0; i < values.size(); i++)
      array[i] = values.get(i);

    return new Vector3(array);
  }

  public ArrayList<Float> toList()
  {
    ArrayList<Float> list = new ArrayList<>();
    // Values are narrowed to float here, so a round trip through toList and fromList can lose
    // precision.
    list.add((float) this.values[0]);
    list.add((float) this.values[1]);
    list.add((float) this.values[2]);
    return list;
  }

  public Vector3 scale(double a)
  {
    final double[] result = new double[3];

    for (int i = 0; i < 3; i++)
      result[i] = a * this.values[i];

    return new Vector3(result);
  }

  public double lengthSquared()
  {
    double result = 0.;

    // For (1, 2, 2) this sums 1 + 4 + 4 = 9.
    for (int i = 0; i < 3; i++)
      result += this.values[i] * this.values[i];

    return result;
  }

  public Vector3 add(Vector3 v2)
  {
    final double[] result = new double[3];

    for (int i = 0; i < 3; i++)
      result[i] = this.values[i] + v2.values[i];

    return new Vector3(result);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o)
      return true;

    if (o == null || getClass() != o.getClass())
      return false;

    Vector3 vector = (Vector3) o;
    // Arrays.equals compares doubles by bit pattern, so NaN equals NaN while 0.0 and -0.0 differ.
    return Arrays.equals(values, vector.values);
  }

  @Override
  public int hashCode()
  {
    return Arrays.hashCode(values);
  }

  @Override
  public String toString()
  {
    // Locale.US keeps the decimal separator a dot whatever the device locale is.
    return String.format(Locale.US, "(%.3f, %.3f, %.3f)", values[0], values[1], values[2]);
  }
}
