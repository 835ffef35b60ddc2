/*
 * Extends LWJGL's Vector2f with a heading in degrees, counterclockwise positive, so one object
 * holds both a position and a direction. The turn methods and faceTo change only the heading, and
 * go moves x and y along that heading. equals, hashCode and toString all treat the heading as a
 * third field beside x and y.
 */
package fw.lib.math;

import fw.lib.util.MathUtils;
import fw.lib.util.VectorUtils;

import java.util.Objects;

import org.lwjgl.util.vector.Vector2f;

/**
 * 可移动的二维向量，底层使用Vector2f，同时拥有方向
 */
public class MovingVector2f extends Vector2f {
    /**
     * 方向，这里用度数制表示
     * 逆时针单位为正，即0<90<180<270
     */
    private float facing;

    /**
     * Every constructor that takes no facing starts it at 0 degrees; only the copy constructor and
     * the explicit-facing ones carry a heading in.
     */
    public MovingVector2f() {
        super();
        this.facing = 0f;
    }

    public MovingVector2f(Vector2f vector2f) {
        super(vector2f);
        this.facing = 0f;
    }

    public MovingVector2f(Vector2f vector2f, float facing) {
        super(vector2f);
        this.facing = facing;
    }

    public MovingVector2f(float x, float y) {
        super(x, y);
        this.facing = 0f;
    }

    public MovingVector2f(float x, float y, float facing) {
        super(x, y);
        this.facing = facing;
    }

    public MovingVector2f(MovingVector2f mv) {
        super(mv.x, mv.y);
        this.facing = mv.facing;
    }

    /**
     * Angle of the (x, y) vector itself as computed by VectorUtils.getAngle, which has nothing to
     * do with the stored facing.
     */
    public float getAngle() {
        return VectorUtils.getAngle(this);
    }

    public Vector2f toVector2f() {
        return new Vector2f(this.x, this.y);
    }

    /**
     * 设置方向
     * @param facing 度数
     */
    public void setFacing(float facing) {
        this.facing = facing;
    }

    /**
     * 获取方向
     * @return 度数
     */
    public float getFacing() {
        return facing;
    }

    /**
     * 左转一定角度
     */
    public void turnLeft(float arc) {
        // Adds arc, so a positive arc turns counterclockwise; the sum passes through
        // MathUtils.truncAngle before it is stored.
        this.facing = MathUtils.truncAngle(facing + arc);
    }

    /**
     * 右转一定角度
     */
    public void turnRight(float arc) {
        this.facing = MathUtils.truncAngle(facing - arc);
    }

    /**
     * 转向面向目标点
     * @param destination 目标点
     */
    public void faceTo(Vector2f destination) {
        // Direction from this point to destination, written into a new vector so neither input
        // changes.
        Vector2f guidVector = Vector2f.sub(destination,this, new Vector2f());
        this.facing = VectorUtils.getAngle(guidVector);
    }

    /**
     * 前进
     * @param length 距离
     */
    public void go(float length) {
        Vector2f guidVector = VectorUtils.getVector(this.facing, length);
        // Writes the sum back into this object, so the position moves in place while facing stays
        // the same.
        Vector2f.add(this, guidVector, this);
    }

    /**
     * 将该向量转换为字符串
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(64);
        sb.append("Vector2f[")
                .append(this.x)
                .append(", ")
                .append(this.y)
                .append(", ")
                .append(this.facing)
                .append(']');
        return sb.toString();
    }

    /**
     * 比较两个向量是否相等
     * @param obj 另一个向量
     * @return 是否相等
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (getClass() != obj.getClass()) {
            return false;
        } else {
            // The getClass check means a plain Vector2f or a subclass is never equal to this one,
            // even with the same coordinates; all three fields are compared with exact float ==.
            final MovingVector2f other = (MovingVector2f) obj;
            return this.x == other.x && this.y == other.y && this.facing == other.facing;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(x,y,facing);
    }
}
