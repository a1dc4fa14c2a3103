// Stand-in for the ad SDK's dynamic-page engine (a renderer; nothing is rendered here): the script engine a page's calls come from.
package com.tencent.ams.dsdk.core;

public class DKEngine {
}
