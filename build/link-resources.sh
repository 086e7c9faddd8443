#!/usr/bin/env bash
# Links the app's resources with Debian's aapt: src/main/res first (it takes precedence), then stubs/res, then
# every AAR's res (unpacked by build/android-libs). Writes OUT/resources.ap_ (for Robolectric), R.java under
# OUT/generated-sources/r for each package that uses R and has no committed R.java, and
# OUT/generated-test-resources/com/android/tools/test_config.properties.
# The committed R.java files keep their ids through src/main/res/values/public.xml.
set -euo pipefail
root=$1; aars=$2; framework=$3; out=$4
src=$root/src/main/java
gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen" "$out/generated-test-resources/com/android/tools"

res_args=(-S "$root/src/main/res")
[ -d "$root/stubs/res" ] && res_args+=(-S "$root/stubs/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
# The project's own packages that use R: an `import x.y.R`, or R.<type>. in a file with no R import.
while read -r pkg; do packages+=("$pkg"); done < <(
  grep -rhoE '^import [a-zA-Z0-9_.]+\.R;?$' "$src" "$root/stubs" 2>/dev/null | sed -E 's/^import //; s/\.R;?$//'
  grep -rlE '(^|[^.a-zA-Z0-9_])R\.(string|id|layout|drawable|color|dimen|style|attr|bool|integer|anim|font|raw|xml|array|plurals|mipmap|menu|navigation|styleable)\.' "$src" "$root/stubs" 2>/dev/null \
    | xargs -r grep -LE '^import [a-zA-Z0-9_.]+\.R;?$' | xargs -r grep -hoE '^package [a-zA-Z0-9_.]+' | sed 's/^package //')
committed=($(grep -rhoE '^package [a-zA-Z0-9_.]+' $(find "$src" "$root/stubs" -name R.java 2>/dev/null) | sed 's/^package //' | sort -u))
manifest_pkg=$(grep -o 'package="[^"]*"' "$root/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -I "$framework/android-34-res.zip" \
  -J "$gen" -F "$out/resources.ap_" 2> >(grep -v "ResourceType W" >&2)
# aapt writes the full R for the manifest's package. Every other package gets a small R whose inner classes
# extend it (a static field is found through the superclass), so that the ids are written once.
main_r="$gen/${manifest_pkg//.//}/R.java"
sed -i -E 's/public (static )?final class /public \1class /' "$main_r"
types=$(grep -oE '^    public static class [a-z_]+' "$main_r" | awk '{print $4}')
# The committed R classes that the build compiles (those copied to OUT/src) stand as they are.
compiled=$(grep -rhoE '^package [a-zA-Z0-9_.]+' $(find "$out/src" -name R.java) | sed 's/^package //')
for pkg in $(printf '%s\n' "${packages[@]}" "${committed[@]}" | sort -u | grep -vxF -e "$manifest_pkg" $(printf -- '-e %s ' $compiled)); do
  mkdir -p "$gen/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for t in $types; do echo "  public static class $t extends $manifest_pkg.R.$t {}"; done
    echo "}"
  } > "$gen/${pkg//.//}/R.java"
done
cat > "$out/generated-test-resources/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=$manifest_pkg
EOT
