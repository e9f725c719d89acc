// Stand-in for the short-drama (DJX) content SDK, which no registry serves here (see README).
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXOthers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The DJX stand-in's content service over the catalogue file: paging, search, categories, and
 * the watch history and unlocked episodes of this process. Each answer is a fresh list of copies.
 */
final class Catalogue implements IDJXService {
    private final List<DJXDrama> dramas = new ArrayList<>();
    private final LinkedHashMap<Long, DJXDrama> history = new LinkedHashMap<>();
    private final Map<Long, Set<Integer>> unlocked = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    static Catalogue load(Context context) throws IOException, JSONException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = context.getAssets().open("djx/catalogue.json")) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        }
        JSONArray list = new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("dramas");
        Catalogue catalogue = new Catalogue();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            DJXDrama drama = new DJXDrama();
            drama.id = item.getLong("id");
            drama.title = item.getString("title");
            drama.type = item.getString("type");
            drama.total = item.getInt("total");
            drama.coverImage = "file:///android_asset/djx/" + item.getString("cover");
            drama.createTime = item.getLong("create_time");
            drama.lockSet = item.getInt("lock_set");
            catalogue.dramas.add(drama);
        }
        return catalogue;
    }

    private void answer(IDJXCallback<List<? extends DJXDrama>> callback, List<DJXDrama> all, int page, int count) {
        List<DJXDrama> out = new ArrayList<>();
        for (int i = Math.max(0, (page - 1) * count); i < all.size() && out.size() < count; i++) {
            out.add(all.get(i).copy());
        }
        main.post(() -> callback.onSuccess(out, new DJXOthers()));
    }

    @Override
    public void requestDramaCategoryList(IDJXCallback<List<String>> callback) {
        Set<String> types = new LinkedHashSet<>();
        for (DJXDrama drama : dramas) types.add(drama.type);
        List<String> out = new ArrayList<>(types);
        main.post(() -> callback.onSuccess(out, new DJXOthers()));
    }

    @Override
    public void requestAllDramaByRecommend(int page, int count, IDJXCallback<List<? extends DJXDrama>> callback) {
        answer(callback, dramas, page, count);
    }

    @Override
    public void getDramaHistory(int page, int count, IDJXCallback<List<? extends DJXDrama>> callback) {
        List<DJXDrama> latestFirst = new ArrayList<>(history.values());
        Collections.reverse(latestFirst);
        answer(callback, latestFirst, page, count);
    }

    @Override
    public void searchDrama(String query, boolean isFuzzy, int page, int count, IDJXCallback<List<? extends DJXDrama>> callback) {
        String q = query == null ? "" : query.trim();
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama drama : dramas) {
            if (isFuzzy ? drama.title.contains(q) : drama.title.equals(q)) found.add(drama);
        }
        answer(callback, found, page, count);
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, int order, IDJXCallback<List<? extends DJXDrama>> callback) {
        List<DJXDrama> found = new ArrayList<>();
        for (DJXDrama drama : dramas) {
            if (drama.type.equals(category)) found.add(drama);
        }
        answer(callback, found, page, count);
    }

    DJXDrama find(long id) {
        for (DJXDrama drama : dramas) {
            if (drama.id == id) return drama.copy();
        }
        return null;
    }

    void watched(DJXDrama drama, int episode) {
        DJXDrama entry = drama.copy();
        entry.index = episode;
        entry.createTime = System.currentTimeMillis() / 1000;
        history.remove(drama.id);
        history.put(drama.id, entry);
    }

    boolean isUnlocked(long dramaId, int episode, int freeSet) {
        Set<Integer> episodes = unlocked.get(dramaId);
        return episode <= freeSet || (episodes != null && episodes.contains(episode));
    }

    void unlock(long dramaId, int fromEpisode, int count) {
        Set<Integer> episodes = unlocked.get(dramaId);
        if (episodes == null) unlocked.put(dramaId, episodes = new HashSet<>());
        for (int i = 0; i < count; i++) episodes.add(fromEpisode + i);
    }
}
