#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt), generates R with aapt
# into target/generated-sources/r and the resource package target/app.ap_, and writes Robolectric's
# test_config.properties. Called by the pom at generate-sources: bash build/resources.sh <target> <package>
set -euo pipefail
target=$(readlink -f "$1"); pkg=$2
base=$(dirname "$(dirname "$(readlink -f "$0")")")
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res_args=(); extra=()
for aar in "$target"/aars/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && extra+=("$p")
done
extra_list=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra_list" -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=$pkg
PROPS
