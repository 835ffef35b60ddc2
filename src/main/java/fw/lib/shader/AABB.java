/*
 * Axis-aligned rectangle in world coordinates, used to cut a region down to the visible screen and
 * express it in pixels for a shader. clipToScreen builds the viewport's world rectangle,
 * intersects it with this box and rejects an empty overlap. It then divides the overlap's offset
 * and size by zoom. The returned ClipResult keeps the clipped box and zoom, so later world
 * positions can be mapped into the same pixel frame.
 */
package fw.lib.shader;

import com.fs.starfarer.api.combat.ViewportAPI;

import org.lwjgl.util.vector.Vector2f;

/**
 * 轴对齐包围盒（Axis Aligned Bounding Box）
 * 用于描述任意矩形的世界坐标范围
 */
public class AABB {
    /**
     * Nothing enforces min below max; isValid reports whether the box has positive area.
     */
    public float minX, minY, maxX, maxY;

    public AABB(float minX, float minY, float maxX, float maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
    }

    /**
     * 从两个点构造AABB
     */
    public AABB(Vector2f v1, Vector2f v2) {
        // v1 is taken as the minimum corner and v2 as the maximum without sorting, so passing them
        // the other way round gives a box that isValid rejects.
        this(v1.x, v1.y, v2.x, v2.y);
    }

    /**
     * 从中心点和半径构造AABB
     */
    public static AABB fromCenter(float cx, float cy, float radius) {
        // Square with side 2 * radius; fromCenter(100, 50, 20) gives (80, 30) to (120, 70).
        return new AABB(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    /**
     * 检查点是否在AABB内
     */
    public boolean isPointIn(float x, float y) {
        // Strict comparisons, so a point lying exactly on an edge counts as outside.
        return x > minX && x < maxX && y > minY && y < maxY;
    }

    /**
     * 检查点是否在AABB内
     */
    public boolean isPointIn(Vector2f vec) {
        return isPointIn(vec.x, vec.y);
    }

    /**
     * 与另一个AABB求交集（用于视口裁剪）
     */
    public AABB intersect(AABB other) {
        // For disjoint boxes the maxima end up below the minima, which is why callers check
        // isValid on the result.
        return new AABB(
                Math.max(this.minX, other.minX),
                Math.max(this.minY, other.minY),
                Math.min(this.maxX, other.maxX),
                Math.min(this.maxY, other.maxY)
        );
    }

    /**
     * 检查AABB是否有效（minX < maxX 且 minY < maxY）
     */
    public boolean isValid() {
        return minX < maxX && minY < maxY;
    }

    /**
     * 获取宽度
     */
    public float getWidth() {
        return maxX - minX;
    }

    /**
     * 获取高度
     */
    public float getHeight() {
        return maxY - minY;
    }

    /**
     * 获取中心点X
     */
    public float getCenterX() {
        return (minX + maxX) / 2f;
    }

    /**
     * 获取中心点Y
     */
    public float getCenterY() {
        return (minY + maxY) / 2f;
    }

    /**
     * 将世界坐标转换为屏幕像素坐标
     * @param worldX 世界坐标X
     * @param worldY 世界坐标Y
     * @param screenMinX 屏幕左下角X（用于计算 relativeX = worldX - screenMinX）
     * @param screenMinY 屏幕左下角Y
     * @param zoom 视角缩放值
     * @return [pixelX, pixelY]
     */
    public static float[] worldToScreenPixel(float worldX, float worldY, float screenMinX, float screenMinY, float zoom) {
        float relativeX = worldX - screenMinX;
        float relativeY = worldY - screenMinY;
        // Offset from the screen's lower-left corner divided by zoom: worldX 1500, screenMinX 1000
        // and zoom 2 give pixel 250.
        return new float[]{relativeX / zoom, relativeY / zoom};
    }

    /**
     * 从屏幕信息创建AABB
     * @param viewport 游戏视口
     * @return 屏幕的世界坐标AABB
     */
    public static AABB getScreenAABB(ViewportAPI viewport) {
        // Lower-left corner plus the visible width and height, all in world units.
        return new AABB(viewport.getLLX(), viewport.getLLY(),
                        viewport.getLLX() + viewport.getVisibleWidth(),
                        viewport.getLLY() + viewport.getVisibleHeight());
    }

    /**
     * 将AABB转换为屏幕像素范围（用于Shader裁剪）
     * 1. 与屏幕AABB求交集
     * 2. 计算交集区域相对于屏幕的像素坐标
     * 3. 输出格式方便GLSL使用
     *
     * @param viewport 游戏视口
     * @param zoom 视角缩放值（像素→世界单位的比例）
     * @return ClipResult对象，包含裁剪后的数据，如果不相交返回null
     */
    public ClipResult clipToScreen(ViewportAPI viewport, float zoom) {
        AABB screen = getScreenAABB(viewport);
        AABB clipped = intersect(screen);

        // Also null when the boxes only touch along an edge, because a zero-width overlap is not
        // valid.
        if (!clipped.isValid()) {
            return null; // 不相交
        }

        float screenMinX = screen.minX;
        float screenMinY = screen.minY;

        // 计算裁剪后的AABB相对于屏幕的像素坐标
        float[] pixelMin = worldToScreenPixel(clipped.minX, clipped.minY, screenMinX, screenMinY, zoom);
        float clipPixelW = clipped.getWidth() / zoom;
        float clipPixelH = clipped.getHeight() / zoom;

        // Example: box (900, 900)-(1300, 1100), screen (1000, 1000)-(3000, 2000) and zoom 2 give
        // clipped (1000, 1000)-(1300, 1100), pixel origin (0, 0) and size 150 by 50.
        return new ClipResult(clipped, pixelMin[0], pixelMin[1], clipPixelW, clipPixelH,
                             screenMinX, screenMinY, zoom);
    }

    /**
     * 裁剪到屏幕的结果对象
     */
    public static class ClipResult {
        public final AABB aabb;                // 裁剪后的世界坐标AABB
        public final float pixelMinX;          // 裁剪区域在屏幕中的像素X
        public final float pixelMinY;          // 裁剪区域在屏幕中的像素Y
        public final float pixelW;             // 裁剪区域宽度（像素单位）
        public final float pixelH;             // 裁剪区域高度（像素单位）
        public final float screenMinX;         // 屏幕左下角X（用于计算 relativeX = worldX - screenMinX）
        public final float screenMinY;         // 屏幕左下角Y
        public final float zoom;               // 视角缩放值

        public ClipResult(AABB aabb, float pixelMinX, float pixelMinY,
                         float pixelW, float pixelH, float screenMinX, float screenMinY, float zoom) {
            this.aabb = aabb;
            this.pixelMinX = pixelMinX;
            this.pixelMinY = pixelMinY;
            this.pixelW = pixelW;
            this.pixelH = pixelH;
            this.screenMinX = screenMinX;
            this.screenMinY = screenMinY;
            this.zoom = zoom;
        }

        /**
         * 将世界坐标转换为纹理像素坐标
         * worldX - aabb.minX = 相对于裁剪区域左下角的世界坐标 Δx
         * 除以zoom = 相对于纹理矩形左下角的像素坐标
         *
         * @param worldX 世界坐标X
         * @param worldY 世界坐标Y
         * @return [texPixelX, texPixelY] 相对于纹理矩形的像素坐标
         */
        public float[] worldPosToTexPixel(float worldX, float worldY) {
            // Measured from the clipped box's corner, not the screen's, so the clipped region's
            // lower-left maps to (0, 0); with minX 1000 and zoom 2, worldX 1100 gives 50.
            float relativeX = worldX - aabb.minX;
            float relativeY = worldY - aabb.minY;
            return new float[]{relativeX / zoom, relativeY / zoom};
        }

        /**
         * 获取纹理矩形的宽高（单位：像素）
         * @return [width, height]
         */
        public float[] getSizeVec2() {
            return new float[]{pixelW, pixelH};
        }
    }
}
