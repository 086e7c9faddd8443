#!/usr/bin/env bash
# Unpacks each AAR (copied to TARGET/aar-files by maven-dependency-plugin) into TARGET/aars/<name>/, merges the
# classes of every classes.jar and libs/*.jar into TARGET/classes (this module's jar), and makes the API 34
# resource table zip that aapt takes as a second -I (build/link-resources.sh).
set -euo pipefail
target=$1
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aars/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # Debian's aapt (v1) knows API 34 at most (framework-res.apk and the android-34 table below) and not the
      # <id/> tag; it wants no format on an android: attribute that a styleable names again, and an id that a
      # layout names before the view that defines it as @+id.
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[5-9]\|[4-9][0-9]\)\(-.*\)?' -exec rm -rf {} +
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$dir/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 'module-info.class' || true
    # Kotlin finds top-level declarations through META-INF/*.kotlin_module: keep them, one name per AAR.
    [ -f "$jar" ] && for m in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null); do
      mkdir -p "$target/classes/META-INF" && unzip -p "$jar" "$m" > "$target/classes/META-INF/$name-$(basename "$m")"
    done
  done
done
fw="$target/framework"
if [ ! -f "$fw/android-34-res.zip" ]; then
  rm -rf "$fw/android-34" && mkdir -p "$fw/android-34"
  unzip -q -o "$fw"/android-all-*.jar resources.arsc AndroidManifest.xml -d "$fw/android-34"
  (cd "$fw/android-34" && zip -q -0 ../android-34-res.zip resources.arsc AndroidManifest.xml)
fi
