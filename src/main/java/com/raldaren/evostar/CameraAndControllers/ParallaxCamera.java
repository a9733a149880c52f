/*
 * Builds a projection-view matrix for drawing a layer that scrolls at its own rate by scaling the
 * camera position before building the view. The returned matrix is a field reused by every call,
 * so each call overwrites what earlier callers hold.
 */
package com.raldaren.evostar.CameraAndControllers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;

public class ParallaxCamera extends OrthographicCamera
{

    Matrix4 m_mtxParallaxView = new Matrix4();
    Matrix4 m_mtxParallaxCombined = new Matrix4();

    Vector3 m_vecTmp1 = new Vector3();
    Vector3 m_vecTmp2 = new Vector3();

    public ParallaxCamera(float viewportWidth, float viewportHeight)
    {
        super(viewportWidth, viewportHeight);
    }

    public Matrix4 calculateParallaxMatrix(float parallaxX, float parallaxY)
    {
        update();

        // For example, position (100, 40) with factors 0.5 and 1 puts the eye at (50, 40), so that
        // layer scrolls half as fast horizontally.
        m_vecTmp1.set(position);
        m_vecTmp1.x *= parallaxX;
        m_vecTmp1.y *= parallaxY;
        m_mtxParallaxView.setToLookAt(m_vecTmp1, m_vecTmp2.set(m_vecTmp1).add(direction), up);
        m_mtxParallaxCombined.set(projection);
        Matrix4.mul(m_mtxParallaxCombined.val, m_mtxParallaxView.val);

        return m_mtxParallaxCombined;
    }
}
