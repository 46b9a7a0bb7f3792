#!/usr/bin/env bash
# Unpacks every AAR that Maven copied to target/aar-files (classes into target/classes, androidx.test's
# into target/test-classes), then links src/main/res with their res/ through Debian's aapt: writes
# R.java for the app, its own module packages and each AAR package, the resource apk that
# Robolectric reads, and com/android/tools/test_config.properties that points Robolectric at them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
aars=target/aars
gen=target/generated-sources/r
mkdir -p "$gen" target/classes target/test-classes/com/android/tools
for f in target/aar-files/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  case "$d" in */monitor-*|*/espresso-*) dest=target/test-classes ;; *) dest=target/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
done
res=(-S src/main/res)
pkgs=(cn.rongcloud.im com.dorlalor.xcamera com.dorlalor.exchange.mzbanner com.garmevex.exchange.keepliving com.renvozo.adlibrary)
for d in "$aars"/*/; do
  case "$d" in */support-compat-*) continue ;; esac
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/target/resources.ap_
android_custom_package=com.garmevex.exchange
PROPS
