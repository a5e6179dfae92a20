package com.nordetix.tattoo.util;

import com.nordetix.db.TattooImageList;
import com.nordetix.tattoo.bean.TattooImg;
import com.nordetix.tattoo.bean.UserPicList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's list replies into the beans the screens show.
 */
public class JSONStringUtils {

    private static JSONStringUtils instance;

    public static synchronized JSONStringUtils getInstance() {
        if (instance == null) {
            instance = new JSONStringUtils();
        }
        return instance;
    }

    /**
     * A feed page, {"stat":10000,"list":[{imgId, imgUrl, likeCount, likeState, uid, name, pic,
     * minId}, …]}; null when the reply is no such page. The callers pass 0 as type.
     */
    public List<UserPicList> getAllUserPic(String response, int type) {
        try {
            JSONArray list = new JSONObject(response).getJSONArray("list");
            List<UserPicList> pics = new ArrayList<UserPicList>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                UserPicList pic = new UserPicList();
                pic.setImgId(item.getInt("imgId"));
                pic.setImgUrl(item.getString("imgUrl"));
                pic.setLikeCount(item.getInt("likeCount"));
                pic.setLikeState(item.getBoolean("likeState"));
                pic.setUid(item.getInt("uid"));
                pic.setName(item.optString("name"));
                pic.setPic(item.optString("pic"));
                pic.setMinId(item.getInt("minId"));
                pics.add(pic);
            }
            return pics;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A page of a user's uploads, {"stat":10000,"likedCount","imgCount","minId","list":[{id,
     * img_url}, …]}; never null: what a bad reply lacks stays empty.
     */
    public TattooImg getTattooImages(String response) {
        TattooImg images = new TattooImg();
        try {
            JSONObject json = new JSONObject(response);
            images.setLikedCount(json.getInt("likedCount"));
            images.setImgCount(json.getInt("imgCount"));
            images.setMinId(json.getInt("minId"));
            JSONArray list = json.getJSONArray("list");
            for (int i = 0; i < list.length(); i++) {
                TattooImageList image = new TattooImageList();
                image.setId(list.getJSONObject(i).getInt("id"));
                image.setImg_url(list.getJSONObject(i).getString("img_url"));
                images.getImageLists().add(image);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return images;
    }
}
