/*
 * Models a two-level category menu with filter entries at each level. A top-level CategorysBean
 * holds its name, a list of Categorys1Bean second-level entries and a list of PacksBean filters.
 * Each Categorys1Bean repeats the same shape with its own nested PacksBean. Both levels carry an
 * isSelect flag that starts false and changes only through setSelect, so selection state lives in
 * these objects. The nested classes are inner, not static, so each instance is tied to an
 * enclosing instance of the class that declares it.
 */
package com.dj.zfwx.client.activity.fullsetcourses.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 分类菜单一级bean
 **/

public class CategorysBean implements Serializable {

    /**
     * categorys : [{"cgName":"分类名称","packs":"","categorys":""}]
     * packs : []
     * cgName : 分类菜单名称
     */

    private List<Categorys1Bean> categorys; //二级目录
    private List<PacksBean> packs; //二级筛选
    private String cgName;
    private boolean isSelect = false; //是否选中
    /**
     * No setter exists for cgId in this class, so getCgId returns the int default 0 unless the
     * field is written some other way.
     */
    private int cgId; //当前二级类属于哪个一级类id


    /**
     * Only the name is set here; categorys and packs stay null until their setters run, so
     * getCategorys and getPacks can return null.
     */
    public CategorysBean(String cgName) {
        this.cgName = cgName;
    }

    public List<Categorys1Bean> getCategorys() {
        return categorys;
    }


    public String getCgName() {
        return cgName;
    }

    public List<PacksBean> getPacks() {
        return packs;
    }

    public boolean isSelect() {
        return isSelect;
    }


    public void setCategorys(List<Categorys1Bean> categorys) {
        this.categorys = categorys;
    }

    public void setCgName(String cgName) {
        this.cgName = cgName;
    }

    public void setPacks(List<PacksBean> packs) {
        this.packs = packs;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getCgId() {
        return cgId;
    }

    public class PacksBean implements Serializable {
        /**
         * packId : 3034003
         * packLevel : 初级 -- 二级分类录播列表筛选
         */
        private int packId;
        private String packLevel;

        public int getPackId() {
            return packId;
        }

        public String getPackLevel() {
            return packLevel;
        }

        public void setPackId(int packId) {
            this.packId = packId;
        }

        public void setPackLevel(String packLevel) {
            this.packLevel = packLevel;
        }

    }

    public class Categorys1Bean implements Serializable {

        private String cgName;
        /**
         * The element type is unbounded, so items come back as Object and need a cast before use.
         */
        private List<?> categorys;
        /**
         * Inside Categorys1Bean the name PacksBean resolves to its own nested
         * Categorys1Bean.PacksBean, which shadows CategorysBean.PacksBean, so the two packs lists
         * hold different types despite the same simple name.
         */
        private List<PacksBean> packs;
        private boolean isSelect = false; //是否选中
        private int cgId; //当前二级类属于哪个一级类id

        public List<?> getCategorys() {
            return categorys;
        }


        public String getCgName() {
            return cgName;
        }

        public List<PacksBean> getPacks() {
            return packs;
        }

        public boolean isSelect() {
            return isSelect;
        }


        public void setCategorys(List<?> categorys) {
            this.categorys = categorys;
        }

        public void setCgName(String cgName) {
            this.cgName = cgName;
        }

        public void setPacks(List<PacksBean> packs) {
            this.packs = packs;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }


        public int getCgId() {
            return cgId;
        }

        public class PacksBean implements Serializable {
            /**
             * packId : 3034003
             * packLevel : 初级 -- 一级二级分类录播列表筛选
             */
            private int packId;
            private String packLevel;

            public int getPackId() {
                return packId;
            }

            public String getPackLevel() {
                return packLevel;
            }

            public void setPackId(int packId) {
                this.packId = packId;
            }

            public void setPackLevel(String packLevel) {
                this.packLevel = packLevel;
            }

        }
    }

}
