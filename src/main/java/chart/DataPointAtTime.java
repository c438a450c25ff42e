/*
 * Holds one float sample paired with a long timestamp, as a mutable value whose equality, hash and
 * text form all use both fields.
 */
package chart;

public final class DataPointAtTime {
    public long time;
    public float dataPoint;

    public DataPointAtTime(float dataPoint, long time) {
        this.time = time;
        this.dataPoint = dataPoint;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof DataPointAtTime)) {
            return false;
        } else {
            DataPointAtTime other = (DataPointAtTime) obj;
            if (this.time != other.time) {
                return false;
            } else {
                // Float.compare rather than == makes two NaN samples equal and keeps 0.0f and
                // -0.0f apart, which agrees with Float.hashCode below.
                return Float.compare(this.dataPoint, other.dataPoint) == 0;
            }
        }
    }

    public int hashCode() {
        int timeHash = Long.hashCode(this.time);
        // Combines both field hashes as time hash times 31 plus sample hash, so equal objects
        // always hash alike.
        return Float.hashCode(this.dataPoint) + timeHash * 31;
    }

    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DataPointAtTime(time=").append(this.time).append(", dataPoint=").append(this.dataPoint);
        sb.append(')');
        return sb.toString();
    }
}
