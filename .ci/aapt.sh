#!/bin/sh
# Builds R.java (the app's, com.dalsalor.common's, com.jess.arms's and each AAR's package) and the
# resource package Robolectric loads, from src/main/res and the unpacked AARs' res/ folders.
set -e
cd "$(dirname "$0")/.."
gen=target/generated-sources/r
mkdir -p "$gen"
res=""
pkgs="com.dalsalor.common:com.jess.arms"
for d in target/aar/*/; do
  [ -d "${d}res" ] && res="$res -S ${d}res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && [ -s "${d}R.txt" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F target/resources.ap_ \
  --extra-packages "$pkgs"
