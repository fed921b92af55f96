/*
 * Holds an int index and a float weight, compared and hashed by value; the one constructor sets
 * both to zero.
 */
package app.media;

public final class IndexWeight
{
    public final int index;
    public final float weight;

    public IndexWeight()
    {
        this.index = 0;
        this.weight = 0.0F;
    }

    @Override
    public final boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (o != null && IndexWeight.class == o.getClass())
        {
            IndexWeight other = (IndexWeight) o;
            // Float.compare counts NaN equal to NaN and 0.0 unequal to -0.0, matching
            // floatToIntBits in hashCode.
            return this.index == other.index && Float.compare(other.weight, this.weight) == 0;
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        byte result = 17;
        // For the zero pair: 31*(31*17+0)+0 = 16337.
        int result1 = 31 * (31 * result + this.index) + Float.floatToIntBits(this.weight);
        return result1;
    }
}
