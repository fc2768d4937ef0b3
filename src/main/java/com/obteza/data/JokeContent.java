/*
 * Holds static display data for the whole app: shared image-loading options, a fixed array of
 * image addresses and a caption array of the same length. Nothing here is computed at runtime. The
 * options and arrays are built once, when the class is first loaded. Because they are public,
 * non-final statics, any caller can read them and can also replace them.
 */
package com.obteza.data;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obteza.badjokes.R;

public class JokeContent {

    /**
     * Universal Image Loader options shared by every load that uses them. Images are cached both
     * in memory and on disk. The launcher icon shows while an image loads and again if loading
     * fails. EXIF orientation data is honoured, so photos stored rotated display upright.
     */
    public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .showImageOnLoading(R.drawable.ic_launcher)
            .showImageOnFail(R.drawable.ic_launcher)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build()
            ;

    /**
     * Holds 35 entries, the same count as captions, so any index valid here is also valid there.
     * The trailing comma after the last entry is legal Java and adds no empty element.
     */
    public static String[] imageUrls = new String[]{

            "http://img-9gag-ftw.9cache.com/photo/aGwL3jG_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aGwLrgw_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/agv13o6_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aObeKLy_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aKP18pW_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aVWgRvK_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a8YAeL1_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a4dnvL1_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a6yDYE9_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aP4xP6P_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/am0W4po_460s_v1.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aD37XAB_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a4dnMoy_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aKP18rQ_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/anKRgA5_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aNZL2zr_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/avgWY0X_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aZxn8G6_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/azE5K8p_700b.jpg",
            "http://img-9gag-ftw.9cache.com/photo/azE5K8p_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a33G0Ae_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a33G0Ae_700b.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aZxnnWn_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aArQ4wL_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a8YAVXZ_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aB36RoN_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/azE5xbz_700b_v2.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aYWEy6q_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/ar4Wz2V_700b.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a0LoqrB_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/ap016Ap_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/a7y88Lr_460s_v1.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aVWgdvy_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/ay0qgpp_460s.jpg",
            "http://img-9gag-ftw.9cache.com/photo/aqNR3xR_460s.jpg",


    };


    /**
     * The first 18 entries are distinct texts and the remaining 17 all repeat one identical
     * string. That makes 35 in total, one for each entry of imageUrls.
     */
    public static String[] captions = {"Such a big shame for France",
            "Run, Forest, Run!",
            "Steve, let me back in the house!",
            "I don't give much advices, but this will take you guys to heaven...",
            "Did you know?",
            "When you don't have air brush, but still want to decorate your old car... Pencils will work too, I guess",
            "The sad truth", "To the all BATMAN VS. IRONMAN posts. Consider this.",
            "People on the Internet be like",
            "It just caught my eyes",
            "True that",
            "I love my language sometimes. German may sound rude and hard, but most the time it's so beautiful.",
            "I was so proud.",
            "Sure, good guy, but seriously? Executed & killed",
            "Whenever I grow a beard",
            "Got called about a scary raccoon with rabies... It's a baby harmless opossum It played dead.",
            "Tehran, Iran",
            "Never ever",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded",
            "no founded"

    };


}
