#!/usr/bin/env bash
# Build step (run by maven-antrun at generate-sources): unpacks the AARs that Maven copied into target/aars,
# puts their classes on the class path, and runs Debian's aapt over the app's and the libraries' resources,
# writing R for every package, target/resources.ap_ and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar-res"

unpack() { # aar, classes dir
  local aar=$1 dir=$T/aars/x/$(basename "$1" .aar)
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    local res=$T/aar-res/$(basename "$dir")
    rm -rf "$res"; cp -r "$dir/res" "$res"
    # aapt v1 takes recent library resources after three textual fixes
    find "$res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$res" -path '*/layout*/*.xml' -exec sed -i -e 's/"@id\//"@+id\//g' {} +
  fi
}

aar_list=$(ls "$T"/aars/main/*.aar "$T"/aars/test/*.aar)
if [ "$(cat "$T/aars/.unpacked" 2>/dev/null)" != "$aar_list" ]; then   # unpack again when the AAR set changed
  for aar in "$T"/aars/main/*.aar; do unpack "$aar" "$T/classes"; done
  for aar in "$T"/aars/test/*.aar; do unpack "$aar" "$T/test-classes"; done
  echo "$aar_list" > "$T/aars/.unpacked"
fi

packages=$(for m in "$T"/aars/x/*/AndroidManifest.xml; do
  d=$(dirname "$m"); [ -d "$T/aar-res/$(basename "$d")" ] || continue
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd: -)
resdirs=(); for r in "$T"/aar-res/*; do resdirs+=(-S "$r"); done

aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${resdirs[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# aapt v1 has no "navigation" resource type: the navigation graphs live in res/xml, and R gets a class
# "navigation" that names each of them with the id aapt gave it as an xml resource.
R_JAVA=$T/generated-sources/r/jp/co/melnetro/chairapp/R.java
nav_fields=$(for f in $(grep -l '<navigation' src/main/res/xml/*.xml); do n=$(basename "$f" .xml)
  sed -n "/class xml {/,/}/s/.*public static final int $n=\(0x[0-9a-f]*\);/        public static final int $n=\1;/p" "$R_JAVA"; done)
{ sed '$d' "$R_JAVA"; printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav_fields"; } > "$R_JAVA.tmp"
mv "$R_JAVA.tmp" "$R_JAVA"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=jp.co.melnetro.chairapp
PROPS
