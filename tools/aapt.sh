#!/usr/bin/env bash
# Unpacks the aars that Maven copied, puts their classes into target/classes (javac and surefire
# read them there) and makes R for the app and com.valdelix with Debian's aapt.
set -euo pipefail
base="$1"; aars="$2"; framework="$3"
target="$base/target"; classes="$target/classes"; work="$target/aar-unpacked"
rm -rf "$work" && mkdir -p "$work" "$classes" "$target/generated-sources/aapt"
res_args=(); packages="com.valdelix"
for aar in $(find "$aars" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar); dir="$work/$name"
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # Debian's aapt 1 reads neither <id> elements nor the android:lStar attribute.
    find "$dir/res" -name 'values*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
      -e 's/<attr name="android:lStar"/<attr name="android_lStar" format="float"/g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" --extra-packages "$packages" \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
