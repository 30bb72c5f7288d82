#!/usr/bin/env bash
# Run from the project root before Maven: bash tools/prepare.sh && mvn -B test
# (a) fetches the aars (tools/aars.xml) and unpacks each into target/aars/<artifactId>/;
# (b) runs aapt: R.java into target/generated-sources/r, resources into target/resources.ap_.
# Each step is skipped when its output is newer than its inputs.
set -euo pipefail

aars=target/aars
framework=/usr/share/android-framework-res/framework-res.apk

if [ ! -e "$aars/.unpacked" ] || [ tools/aars.xml -nt "$aars/.unpacked" ]; then
  rm -rf "$aars"
  mvn -B -q -f tools/aars.xml generate-resources
  for aar in "$aars"/*.aar; do
    python3 -m zipfile -e "$aar" "$aars/$(basename "$aar" .aar)"
  done
  touch "$aars/.unpacked"
fi

stamp=target/generated-sources/r/.done
inputs=(src/main/AndroidManifest.xml src/main/res "$aars/.unpacked")
[ -d src/main/assets ] && inputs+=(src/main/assets)
if [ ! -e "$stamp" ] || [ -n "$(find "${inputs[@]}" -newer "$stamp" -print -quit)" ]; then
  args=(-M src/main/AndroidManifest.xml -S src/main/res)
  packages=()
  for dir in "$aars"/*/; do
    dir=${dir%/}
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d'"' -f2)")
  done
  [ -d src/main/assets ] && args+=(-A src/main/assets)
  rm -rf target/generated-sources/r
  mkdir -p target/generated-sources/r
  aapt package -f -m --auto-add-overlay "${args[@]}" -I "$framework" \
    -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
  touch "$stamp"
fi
