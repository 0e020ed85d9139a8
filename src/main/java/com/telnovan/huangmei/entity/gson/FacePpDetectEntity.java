/*
 * Holds a face detection reply: a list of faces, each with one rectangle given by top, left, width
 * and height.
 */
package com.telnovan.huangmei.entity.gson;

import java.util.List;

/**
 * Reply of the Face++ detect API: the faces found, each with its rectangle.
 */
public class FacePpDetectEntity {
    private List<FacesBean> faces;

    public List<FacesBean> getFaces() {
        return faces;
    }

    public static class FacesBean {
        private FaceRectangleBean face_rectangle;

        public FaceRectangleBean getFace_rectangle() {
            return face_rectangle;
        }

        /**
         * The far edges follow by adding: left 40 and width 100 put the right edge at 140, and top
         * plus height gives the bottom.
         */
        public static class FaceRectangleBean {
            private int top;
            private int left;
            private int width;
            private int height;

            public int getTop() {
                return top;
            }

            public int getLeft() {
                return left;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }
        }
    }
}
