/*
 * Holds the avatar strip of a live room's audience in a LinkedList, with the newest arrivals
 * first. initHeadList can seed it with anonymous placeholders that have random heads. addItem puts
 * real users at the front, skips the pusher id set by setPusherId, and trims the list back to 50
 * entries. removeItem drops a user by id. A separate id list, updated only through isJoined,
 * remembers which user ids have already been seen.
 */
package com.dj.zfwx.client.activity.live_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dj.zfwx.client.activity.R;
import com.dj.zfwx.client.activity.live_new.bean.LiveUserInfo;
import com.dj.zfwx.client.activity.live_new.utils.HeadUrlUtil;
import com.dj.zfwx.client.util.AndroidUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 直播间的用户列表的适配器
 */
public class LivePeopleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The cap on entries that addItem enforces; initList uses the same number as its limit.
     * addAllItem does not trim to it.
     */
    private static final int TOP_STORGE_MEMBER = 50;
    private LinkedList<LiveUserInfo> mUserAvatarList;
    private List<String> mUserIdList;
    private Context mContext;
    /**
     * Chooses which of the 8 placeholder heads each anonymous entry gets.
     */
    private final Random mIn;
    /**
     * Null until setPusherId is called. Until then the equals check in addItem is false for every
     * user.
     */
    private String mPusherId;

    public LivePeopleAdapter(Context context) {

        this.mContext = context;
        mUserAvatarList = new LinkedList<>();
        mUserIdList = new LinkedList<>();
        mIn = new Random();
    }

    /**
     * Builds min(count, 50) placeholders, each with a random head index from 0 to 7, an empty id,
     * an anonymous nickname and type 1. For example, a count of 80 gives 50 entries, and a count
     * of 0 or less gives none.
     */
    private LinkedList<LiveUserInfo> initList(int count) {

        LinkedList<LiveUserInfo> who = new LinkedList<>();
        int num = count > 50 ? 50 : count;
        for (int i = 0; i < num; i++) {

            LiveUserInfo userInfo = new LiveUserInfo();
            userInfo.setFrontcover(HeadUrlUtil.getHeadUrl(mIn.nextInt(8)));
            userInfo.setId("");
            userInfo.setNickname("匿名用户");
            userInfo.setType(1);
            who.add(userInfo);
        }
        return who;
    }

    public void addAllItem(List<LiveUserInfo> otherList) {
        mUserAvatarList.addAll(otherList);
        notifyDataSetChanged();
    }

    /**
     * Returns false and changes nothing for the pusher. Otherwise the user is inserted at the
     * front. If the list grows past 50, the entry at index 50, the oldest one at the tail, is
     * removed; for example 50 + 1 = 51, and removing index 50 brings it back to 50. The user id
     * must be non-null.
     */
    public boolean addItem(LiveUserInfo user) {

        if (user.getId().equals(mPusherId)) {
            return false;
        }
        mUserAvatarList.add(0, user);
        notifyItemInserted(0);
        if (mUserAvatarList.size() > TOP_STORGE_MEMBER) {
            mUserAvatarList.remove(TOP_STORGE_MEMBER);
            notifyItemRemoved(TOP_STORGE_MEMBER);
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mUserAvatarList!=null?mUserAvatarList.size():0;
    }

    /**
     * 初始化头像列表,放入几个匿名头像
     * @param count 匿名头像数量,最多50个
     */
    public void initHeadList(int count) {

        mUserAvatarList.addAll(initList(count));
        notifyDataSetChanged();
    }

    /**
     * Returns true the first time an id is seen and records it, and false for any repeat. Ids are
     * never removed from this list, so a user who leaves and returns gets false.
     */
    public boolean isJoined(String userId) {

        boolean isFind = mUserIdList.contains(userId);
        if (isFind) {
            return false;
        } else {
            mUserIdList.add(userId);
            return true;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (mUserAvatarList.get(position).getFrontcover() != null) {
            // Absolute URLs are loaded as they are. Other paths get the media host prefix.
            if (mUserAvatarList.get(position).getFrontcover().startsWith("http")) {
                AndroidUtil.loadRoundImage(mUserAvatarList.get(position).getFrontcover(),
                        ((AvatarViewHolder)holder).ivAvatar, R.drawable.img_head_r);
            } else {
                AndroidUtil.loadRoundImage("https://media.example" + mUserAvatarList.get(position).getFrontcover(),
                        ((AvatarViewHolder)holder).ivAvatar, R.drawable.img_head_r);
            }
        } else {
            AndroidUtil.loadRoundImage("https://media.example" + mUserAvatarList.get(position).getFrontcover(),
                    ((AvatarViewHolder)holder).ivAvatar, R.drawable.img_head_r);
        }
    }

    /**
     * Scans the whole list and keeps the last entry whose id matches. It then removes that entry
     * and redraws everything. Every entry's id must be non-null; placeholders use an empty id.
     */
    public void removeItem(String userId) {
        LiveUserInfo userInfo = null;
        for (LiveUserInfo user : mUserAvatarList) {

            if (user.getId().equals(userId)) {
                userInfo = user;
            }
        }

        if (userInfo != null) {

            mUserAvatarList.remove(userInfo);
            notifyDataSetChanged();
        }
    }

    public void setPusherId(String id) {
        this.mPusherId = id;
    }

    @Override
    public AvatarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // The view is inflated against the parent without attaching it, so the RecyclerView's
        // layout params apply to the item.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_live_head, viewGroup,false);
        AvatarViewHolder holder = new AvatarViewHolder(view);
        holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return holder;
    }

    private class AvatarViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;

        private AvatarViewHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_head);
        }
    }
}
