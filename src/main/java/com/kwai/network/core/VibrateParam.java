package com.kwai.network.core;

public class VibrateParam {
}
