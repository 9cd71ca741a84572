package com.meldebex.pike.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of series-piclist: the series name, the picture classes (one tab each), the pictures, and
 * the body and interior colours to filter by.
 */
public class PotoDepot extends RBResponse {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String catesubclass;
        private ArrayList<ClassListEntity> class_list;
        /**
         * The pictures of the all-pictures class; empty means the model has no pictures.
         */
        private List<PicListEntity> pic_list;
        private List<ColorListEntity> color_list;
        private List<InteriorColorListEntity> interior_colorlist;

        public String getCatesubclass() {
            return catesubclass;
        }

        public ArrayList<ClassListEntity> getClass_list() {
            return class_list;
        }

        public List<PicListEntity> getPic_list() {
            return pic_list;
        }

        public List<ColorListEntity> getColor_list() {
            return color_list;
        }

        public List<InteriorColorListEntity> getInterior_colorlist() {
            return interior_colorlist;
        }

        /**
         * A picture class; pic_class_id "0" is the all-pictures class.
         */
        public static class ClassListEntity {
            private String name;
            private String pic_class_id;

            public String getName() {
                return name;
            }

            public String getPic_class_id() {
                return pic_class_id;
            }
        }

        /**
         * A picture and the class it belongs to.
         */
        public static class PicListEntity {
            private String imgurl;
            private String pic_class_id;

            public String getImgurl() {
                return imgurl;
            }

            public String getPic_class_id() {
                return pic_class_id;
            }
        }

        /**
         * A body colour: its id, name and value ("#RRGGBB").
         */
        public static class ColorListEntity {
            private int colorid;
            private String name;
            private String value;

            public int getColorid() {
                return colorid;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }

        /**
         * An interior colour: its id, name and value ("#RRGGBB").
         */
        public static class InteriorColorListEntity {
            private int colorid;
            private String name;
            private String value;

            public int getColorid() {
                return colorid;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
