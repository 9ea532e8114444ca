#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $1/aars: their classes go into $1/classes (javac and Robolectric both see
# that folder), their res/ go to Debian's aapt (v1) together with src/main/res, which writes R for every package the
# code imports and the resource package Robolectric reads ($1/resources.ap_, named in test_config.properties).
set -euo pipefail
build=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$build/aars
work=$build/aar
classes=$build/classes
mkdir -p "$work" "$classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$work/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes"; done
    if [ -d "$dir/res" ]; then
      # aapt 1 reads neither <id name=".."/>, "@id/" references to ids declared nowhere else, nor formats on android: attrs.
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  # The first commit holds these two R classes itself (with pinned ids, res/values/public_lifecycle.xml).
  case "$pkg" in androidx.lifecycle.runtime|androidx.lifecycle.viewmodel.savedstate) pkg= ;; esac
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages+=("$pkg")
done

# R packages the code imports (one res tree serves them all).
packages+=(com.yuntongxun.plugin.live com.yuntongxun.plugin.live.common com.yuntongxun.plugin.yhc.common
  com.yuntongxun.wbss com.tencent.magic.demo com.megvii.livenesslib com.aliyun.player.alivcplayerexpand)
extra=$(IFS=:; echo "${packages[*]}")

# Assets: the app's own, and the page's cordova.js from the npm package cordova-android.
assets_dir=$build/assets
rm -rf "$assets_dir"
mkdir -p "$assets_dir/www"
cp -r "$root/src/main/assets/." "$assets_dir/"
cp "$root/node_modules/cordova-android/templates/project/assets/www/cordova.js" "$assets_dir/www/"
assets=(-A "$assets_dir")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" --extra-packages "$extra" -F "$build/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$assets_dir
android_custom_package=com.zalderel.bhtapp
EOF
