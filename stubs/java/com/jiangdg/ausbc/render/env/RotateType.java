// Stand-in for AUSBC (com.jiangdg.ausbc): how a preview is rotated.
package com.jiangdg.ausbc.render.env;

public enum RotateType {
    ANGLE_0
}
