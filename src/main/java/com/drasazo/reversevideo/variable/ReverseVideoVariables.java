package com.drasazo.reversevideo.variable;

import com.drasazo.reversevideo.constant.AudioConstants;
import com.drasazo.reversevideo.constant.QualityConstants;

/**
 * quản lý các yêu cầu*/
public class ReverseVideoVariables {
    // Chất lượng video 1 là gốc 2 là 720
    public static int videoQuality = QualityConstants.ORIGINAL;

    // Loại audio
    public static int audioType = AudioConstants.REVERSE;
}
