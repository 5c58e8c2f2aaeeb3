package com.drasazo.reversevideo.variable;

/**
 * quản lý các yêu cầu*/
public class ReverseVideoVariables {
    // Chất lượng video 1 là gốc 2 là 720
    public static int videoQuality = 1;

    // Loại audio
    public static int audioType = 2;
}
