/*
 * Holds a preview's detail data as public fields: text fields, state and type codes, and five
 * lists of inner classes for items, comments, users, comment entries and authors.
 */
package com.dj.zfwx.client.activity.market.bean;

import java.util.List;

public class PreviewDetailBean {

    public String WebContent;
    public String company;
    /**
     * Counts such as usedNum, markedNum and downloadNum are Strings, so any arithmetic on them
     * needs parsing first.
     */
    public String usedNum;
    public String title;
    public String markedNum;
    public String detail;
    public String downloadNum;
    public int state;
    public String caseContent;
    public String apply;
    public int type;
    public List<Item> item;
    public List<Comments> commentsList;
    public List<User> userList;
    public List<CommentItem> items;
    public List<Author> authorList;


    /**
     * These nested classes are inner, not static, so each instance needs an enclosing
     * PreviewDetailBean to be created, as in outer.new Author().
     */
    public class Author{
        public String photo;
        public String name;
        public String info;
    }

    public class CommentItem{
        public int accountStatus;
        public String commentContent;
        public String commentTime;
        public int starNum;
        public String realName;
        public String Photo;
    }

    public class Comments{
        public String id;
        public String name;
        public String count;
    }

    public class Item{
        public long itemId;
        public String itemContent;
        public String itemTitle;
        public String itemMarkNum;
        public String itemPrice;
        public String itemNum;
        public String itemUsedNum;
    }

    public class User{
        public String photoUrl;
        public String username;
    }

}
