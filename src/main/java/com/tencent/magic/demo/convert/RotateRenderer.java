/*
 * Builds a vertex-shader position expression for a rotation of 0, 90, 180 or 270 degrees with
 * optional horizontal and vertical flips, and passes the resulting shader to the base renderer's
 * init. doRender then prepares the base state, binds the input texture to unit 0, draws six
 * vertices and copies the result into the caller's buffer, so init or initRotate must run before
 * any doRender.
 */
package com.tencent.magic.demo.convert;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * 旋转操作的渲染器
 */
public class RotateRenderer extends BaseRenderer {
  private static final String TAG = "RotateRenderer";

  /**
   * Goes to case 270 with only verticalFlip set, so the shader gets "-position.y, -position.x".
   */
  @Override
  public void init() {
    // 一次性完成旋转270度+上下翻转
    initRotate(270, false, true);
  }

  /**
   * 初始化时调用initRotate，决定是否需要旋转或翻转
   *
   * @param ort 旋转角度，0/90/180/270
   * @param horizontalFlip 是否水平方向翻转
   * @param verticalFlip 是否竖直方向翻转
   */
  public void initRotate(int ort, boolean horizontalFlip, boolean verticalFlip) {
    String vertMatrix = null;
    // Java's % keeps the sign, so 450 becomes 90 but -90 stays -90; any value that is not one of
    // the four cases falls to default and passes a null expression on.
    switch (ort % 360) {
      case 0:
        if (verticalFlip && horizontalFlip) {
          vertMatrix = "-position.x, -position.y\n";
        } else if (verticalFlip) {
          vertMatrix = "-position.x, position.y\n";
        } else if (horizontalFlip) {
          vertMatrix = "position.x, -position.y\n";
        } else {
          vertMatrix = "position.x, position.y\n";
        }
        break;
      case 90:
        if (verticalFlip && horizontalFlip) {
          vertMatrix = "position.y, -position.x\n";
        } else if (verticalFlip) {
          vertMatrix = "position.y, position.x\n";
        } else if (horizontalFlip) {
          vertMatrix = "-position.y, -position.x\n";
        } else {
          vertMatrix = "-position.y, position.x\n";
        }
        break;
      // Both flips together cancel a 180-degree turn, so that branch yields the unchanged
      // "position.x, position.y".
      case 180:
        if (verticalFlip && horizontalFlip) {
          vertMatrix = "position.x, position.y\n";
        } else if (verticalFlip) {
          vertMatrix = "position.x, -position.y\n";
        } else if (horizontalFlip) {
          vertMatrix = "-position.x, position.y\n";
        } else {
          vertMatrix = "-position.x, -position.y\n";
        }
        break;
      case 270:
        if (verticalFlip && horizontalFlip) {
          vertMatrix = "-position.y, position.x\n";
        } else if (verticalFlip) {
          vertMatrix = "-position.y, -position.x\n";
        } else if (horizontalFlip) {
          vertMatrix = "position.y, position.x\n";
        } else {
          vertMatrix = "position.y, -position.x\n";
        }
        break;
      default:
        break;
    }
    super.init(getVertShader(vertMatrix));
  }

  public void doRender(
      int inputTextureId,
      int outputWidth,
      int outputHeight,
      int rotation,
      float[] transformMatrix,
      float[] vertMatrix,
      ByteBuffer buffer) {
    super.beforeRender(outputWidth, outputHeight, rotation, transformMatrix, vertMatrix);
    super.setVertex();
    // 传入纹理
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
    // 开始渲染
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, 6);
    // Runs after glDrawArrays so it captures the frame just drawn.
    saveToBuffer(buffer);
  }
}
